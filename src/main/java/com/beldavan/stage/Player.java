/*
 * A BaseObject used as the player, passing its arguments straight to BaseObject.
 */
package com.beldavan.stage;

// プレイヤー
public class Player extends BaseObject {

	public Player(Graphics g, int id, float x, float y, float w, float h) {
		super(g, id, x, y, w, h);
	}
}

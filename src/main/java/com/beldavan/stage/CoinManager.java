/*
 * Places coins at the right edge of the game area at random heights, away from blocks, and keeps
 * them in one list that BlockManager prunes, scrolls and draws each frame.
 */
package com.beldavan.stage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Coins scroll left with the blocks and are dropped once off screen.
 */
public class CoinManager {
	public static final float COIN_X = 100;
	public static final float COIN_Y = 100;
	public static final float COIN_W = 50;
	public static final float COIN_H = 50;

	
	private ArrayList<BaseObject> coin;
	private float coin_x = COIN_X, coin_y = COIN_Y, coin_w = COIN_W, coin_h = COIN_H;
	private Graphics g;
	private Random random;
	
	public CoinManager(Graphics g){
		this.g = g;
		random = new Random();
		setCoin(new ArrayList<BaseObject>());
	}
	
	public void action(){
	}
	
	public void draw(){
		for(Iterator<BaseObject> iterator = getCoin().iterator();iterator.hasNext();){
			BaseObject c = iterator.next();
			c.draw();
		}
	}

	public void scroll(float speed){
		for(Iterator<BaseObject> iterator = getCoin().iterator();iterator.hasNext();){
			BaseObject c = iterator.next();
			c.setX(c.getX() + speed);
		}
	}
	
	/**
	 * Tries up to ten random rectangles; a try succeeds only if at least one block lies in the
	 * right half of the game area and none of those blocks overlaps the coin, so with no block
	 * there no coin is added.
	 */
	public boolean createCoin(ArrayList<BaseObject> block){
		
		int count = 0;
		
		boolean exit = true;
		float top1 = 0, bottom1 = 0, left1 = 0, right1 = 0;
		float top2 = 0, bottom2 = 0, left2 = 0, right2 = 0;
		
		while(exit == true){
			
			Iterator<BaseObject> iterator = block.iterator();
			
			// The top is chosen so the coin ends within the top 90% of the game area: with height
			// 683.2 and ratio 1 the bound is 564, so the bottom is at most 613.
			top1 = random.nextInt((int)(g.getGameHeight() * 0.9 - COIN_H * g.getRatioHeight()));
			bottom1 = top1 + COIN_H * g.getRatioHeight();
			left1 = g.getGameWidth();
			right1 = left1 + COIN_W * g.getRatioWidth();

			while(iterator.hasNext()){
				BaseObject b = iterator.next();
				if(g.getGameWidth() / 2 <= b.getX()){
		
					top2 = b.getY();
					bottom2 = top2 + b.getH();
					left2 = b.getX();
					right2 = left2 + b.getW();

					// Touching edges count as an overlap because every comparison is inclusive.
					if(left1 <= right2 && right1 >= left2 && bottom1 >= top2 && top1 <= bottom2){
						exit = true;
						break;
					}
					else
						exit = false;
				}
			}

			if(exit == false){

				getCoin().add(new BaseObject(g, ImageRegister.COIN, left1, top1, right1 - left1, bottom1 - top1));
				
				BaseObject c = getCoin().get(getCoin().size() - 1);
				
				iterator = block.iterator();

				while(iterator.hasNext()){
					BaseObject b = iterator.next();
					if(g.getGameWidth() / 2 <= b.getX()){
			
						top2 = b.getY();
						bottom2 = top2 + b.getH();
						left2 = b.getX();
						right2 = left2 + b.getW();

						// The added coin is checked again against the same blocks and removed if
						// it overlaps one.
						if(c.getX() <= right2 && c.getX() + c.getW() >= left2 && (c.getY() + c.getH()) >= top2 && c.getY() <= bottom2){
							getCoin().remove(getCoin().size() - 1);
							exit = true;
							break;
						}
					}
				}
			}
			
			count++;
			if(count >= 10)
				exit = false;
		}
		return exit;
	}

	/**
	 * Drops coins whose right edge is at or left of x 0.
	 */
	public void deleteCoin(){
		for(Iterator<BaseObject> iterator = getCoin().iterator();iterator.hasNext();){
			BaseObject c = iterator.next();
			if(c.getX() + c.getW() <= 0)
				iterator.remove();
		}
	}
	
	public void setCoin(ArrayList<BaseObject> coin) {
		this.coin = coin;
	}

	public ArrayList<BaseObject> getCoin() {
		return coin;
	}
}

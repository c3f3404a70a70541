/*
 * Draws the level number as digit images from right to left. The ones digit goes at (x, y) and
 * each higher digit goes a further 0.6 × w to the left. The position of the leftmost digit is
 * recorded as the base point.
 */
package com.beldavan.stage;

public class Level {
	private Graphics g;
	private float x;
	private float y;
	private float base_point_x;
	private float base_point_y;
	private float w;
	private float h;
	private long level;
	
	public Level(Graphics g, float x, float y, float w, float h) {
		this.g = g;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.level = 0;
	}
	
	public void action() {
		
	}

	public void draw() {
		g.drawImage((int)(ImageRegister.LEVEL_0 + level % 10), (int)x, (int)y, (int)w, (int)h);
		
		// Each pass draws the digit at place value turn. For level 123 it draws 2 at x - 0.6w,
		// then 1 at x - 1.2w, and it stops when turn reaches 1000 because 123 / 1000 * 10 is 0. A
		// single-digit level never enters the loop, so the base point keeps its earlier value.
		for(int i = 1, turn = 10; i < level / turn * 10; i++, turn *= 10) {
            g.drawImage((int)(ImageRegister.LEVEL_0 + (level / turn) % 10), (int)(x - i * (w * 0.6)), (int)y, (int)w, (int)h);
            this.base_point_x = x - i * (float)(w * 0.6);
            this.base_point_y = y;
        }

    	   
	}
	
	public void addLevel(long add) {
		this.level += add;
	}
	
	public void setLevel(long level) {
		this.level = level;
	}
	
	public long getLevel() {
		return level;
	}
	
	public void setBasePoint_y(float base_point_y) {
		this.base_point_y = base_point_y;
	}
	
	public float getBasePoint_y() {
		return base_point_y;
	}
	
	public void setBasePoint_x(float base_point_x) {
		this.base_point_x = base_point_x;
	}
	
	public float getBasePoint_x() {
		return base_point_x;
	}
	
}

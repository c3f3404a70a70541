/*
 * Draws a score as digit images that end at (x, y), and keeps a separate point counter. Position
 * and size are scaled once in the constructor, and drawPoint uses its argument rather than the
 * counter.
 */
package com.beldavan.stage;

public class Point {
	private Graphics g;

	private int x;
	private int y;
	private int w;
	private int h;
	
	private long point;
	
	public Point(Graphics g, int x, int y, int w, int h) {
		this.g = g;
		this.x = (int)(x * g.getRatioWidth());
		this.y = (int)(y * g.getRatioHeight());
		this.w = (int)(w * g.getRatioWidth());
		this.h = (int)(h * g.getRatioHeight());
		
		this.point = 0;
	}
	
	public void action() {
		
	}
	
	public void draw() {
    		
	}
	
	public void drawPoint(long score) {
	    int digits = String.valueOf(score).length();
	    
	    // A score below 10 draws a single 0 image.
	    if (score < 10) {
	    	g.drawImage(ImageRegister.LOGO_0, x, y, w, h);
	    }
	    else {
		    // 数字表示(10以上の数、一の位は表示しない)
	        for(int i = 1; i < digits; i++) {
	            // ten becomes 10^(digits - i). For 345 the loop draws 3 at x - w and 4 at x, and
	            // leaves out the 5.
	            int ten = 1;
	            for (int j = i; j < digits; j++) {
	                ten *= 10;
	            }
	            g.drawImage((int)(ImageRegister.LOGO_0 + (score / ten) % 10), x - (int)(w * (digits - i -1)), y, w, h);
	        }
	    }
	}
	
	public void addPoint() {
		// addPoint adds 5, while setPoint stores ten times its argument, so setPoint(3) gives 30.
		this.point += 5;
	}
	
	public void setPoint(long point) {
		this.point = point * 10;
	}
	
	public long getPoint() {
		return point;
	}
}

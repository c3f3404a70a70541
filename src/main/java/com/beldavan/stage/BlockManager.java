/*
 * Generates and scrolls the obstacle blocks and owns the CoinManager that places coins among them.
 * The constructor calls init, which builds one wide opening block; while the manager is in INIT,
 * action only scrolls that block and draw can show the PUSH logo. Once that block is removed the
 * manager switches to SET. From then on each action frame prunes, places and scrolls coins, spawns
 * new blocks at random gaps using model to shape them, and scrolls every block left by
 * scroll_speed. Each block's own mode field carries its INIT, SET, SCROLL or DELETE state.
 */
package com.beldavan.stage;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class BlockManager{
	public static final int INIT = 0;
	public static final int SET = 1;
	public static final int SCROLL = 2;
	public static final int DELETE = 3;
	public static final int SET_MODE = 4;
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int INNER = 2;
	public static final int DOUBLE = 3;
	public static final float BLOCK_X = 0;
	public static final float BLOCK_Y = 0;
	public static final float BLOCK_W = 50;
	public static final float BLOCK_H = 0;
	public static final float BLOCK_H_MIN = 136.64f;
	public static final float BLOCK_H_MAX = 523.2f;
	public static final float BLOCK_SPACE_MIN = 80;
	public static final float LOGO_X = 0;
	public static final float LOGO_Y = 0;
	public static final float LOGO_W = 300;
	public static final float LOGO_H = 30;
	public static final float BLOCK_SPACE_MAX = 360;
	/**
	 * Pixels per frame at the 480-wide reference; init scales it by getRatioWidth, so a 720-wide
	 * display moves -30 per frame.
	 */
	public static final float SCROLL_SPEED = -20;
	public static final int COIN_RATE_MAX = 10;
	public static final int COIN_RATE_MIN = 0;
	
	private int mode;
	private float scroll_speed = 0;
	private float space = 0;
	/**
	 * Starting at the maximum makes the first frame after the opening phase try to place a coin.
	 */
	private int coin_rate = COIN_RATE_MAX;
	private ArrayList<BaseObject> block;
	private CoinManager coin;
	private Graphics g;
	private Random random;
	
	public BlockManager(Graphics g){
		this.g = g;
		init();
	}
	
	/**
	 * Starts over with one opening block at half the game width, three quarters down, and 1.25
	 * game widths wide. It is set to SCROLL so it scrolls from the first frame.
	 */
	public void init(){
		mode = INIT;
		block = new ArrayList<BaseObject>();
		createBlock();
		
		float set_x = (float)(g.getGameWidth() * 0.5);
		float set_y = (float)(g.getGameHeight() * 0.75);
		float set_w = (float)(g.getGameWidth() * 1.25);
		float set_h = (float)(g.getGameHeight() * 0.5);
		block.get(block.size() - 1).setX(set_x);
		block.get(block.size() - 1).setY(set_y);
		block.get(block.size() - 1).setW(set_w);
		block.get(block.size() - 1).setH(set_h);
		block.get(block.size() - 1).setMode(SCROLL);
		random = new Random();
		scroll_speed = SCROLL_SPEED * g.getRatioWidth();

		setCoin(new CoinManager(g));
	}
	
	public void action(){
		
		switch(mode){
		case INIT:

			for(Iterator<BaseObject> iterator = block.iterator();iterator.hasNext();){
				BaseObject b = iterator.next();
				int mode = b.getMode();
				// Each block steps INIT, SET, SCROLL on successive frames and scrolls only in
				// SCROLL. It is marked DELETE once its right edge passes 0 and is removed on the
				// following frame.
				switch(mode){
				case INIT:
					b.setMode(SET);
					break;
				case SET:
					b.setMode(SCROLL);
					break;
				case SCROLL:
					b.setX(b.getX() + scroll_speed);
					if(b.getX() + b.getW() < 0)
						b.setMode(DELETE);
					break;
				case DELETE:
					iterator.remove();
					// This is where action leaves the opening phase: with a 480-wide display the
					// opening block starts at x 240 with width 600, reaches DELETE after 43 scroll
					// frames and is removed on the next frame.
					this.mode = SET;
					break;
				}
			}

			break;
		default:
		
			int type;

			// Off-screen coins are dropped before a new one is placed or any coin is scrolled.
			getCoin().deleteCoin();
			
			// Example: if the reset draws 7, the counter reaches 10 again three frames later, so
			// coin attempts come every 1 to 10 frames.
			coin_rate++;
			if(coin_rate >= COIN_RATE_MAX){
				coin_rate = random.nextInt(COIN_RATE_MAX);
				getCoin().createCoin(block);
			}
			
			getCoin().scroll(scroll_speed);
			
			space += scroll_speed;
			// The threshold is one block width, so with ratio 1 and space starting at 0 the first
			// spawn comes on the third frame (-20, -40, -60). The new gap is 80 to 359 reference
			// pixels scaled by getRatioWidth.
			if(space < -(BLOCK_W * g.getRatioWidth())){
				space = (random.nextInt((int)(BLOCK_SPACE_MAX - BLOCK_SPACE_MIN)) + BLOCK_SPACE_MIN)* g.getRatioWidth();
				
				createBlock();
				// Each of the four shapes is equally likely; DOUBLE adds a second block, so the
				// newest becomes the top piece and the one before it the bottom piece.
				type = random.nextInt(4);
				switch(type){
				case TOP:
					model(block.get(block.size() - 1), TOP);
					break;
				case BOTTOM:
					model(block.get(block.size() - 1), BOTTOM);
					break;
				case INNER:
					model(block.get(block.size() - 1), INNER);
					break;
				case DOUBLE:
					createBlock();
					model(block.get(block.size() - 1), block.get(block.size() - 2), DOUBLE);
					break;
					
				}
			}
			
			// A block shaped above is already set to SCROLL, so it moves in this same frame.
			for(Iterator<BaseObject> iterator = block.iterator();iterator.hasNext();){
				BaseObject b = iterator.next();
				int mode = b.getMode();
				switch(mode){
				case INIT:
					b.setMode(SET);
					break;
				case SET:
					b.setMode(SCROLL);
					break;
				case SCROLL:
					b.setX(b.getX() + scroll_speed);
					if(b.getX() + b.getW() < 0)
						b.setMode(DELETE);
					break;
				case DELETE:
					iterator.remove();
					break;
				}
			}
			
			break;
		}

	}
	public void draw(){
		switch(mode){
		case INIT:
			for(Iterator<BaseObject> iterator = block.iterator();iterator.hasNext();){
				BaseObject b = iterator.next();
				b.draw();
				// PUSH appears once more than a quarter of the opening block's width is past
				// the left edge.
				if(b.getX() + b.getW() * 0.25 < 0)
					g.drawImage(ImageRegister.LOGO_PUSH, (int)(g.getGameWidth() * 0.3), (int)(g.getGameHeight() * 0.55), (int)(LOGO_W * g.getRatioWidth()), (int)(LOGO_H * g.getRatioHeight()));
			}
			break;
		default:
			getCoin().draw();
			for(Iterator<BaseObject> iterator = block.iterator();iterator.hasNext();){
				BaseObject b = iterator.next();
				b.draw();
			}
			break;
		}
	}

	/**
	 * Appends a zero-height block in INIT mode at the right edge. init or model then reshapes
	 * it.
	 */
	public void createBlock(){
		// A new BaseObject starts with mode 0, which equals INIT here.
		block.add(new BaseObject(g, ImageRegister.BLOCK, g.getGameWidth(), BLOCK_Y, BLOCK_W * g.getRatioHeight(),BLOCK_H*g.getRatioHeight()));
	}
	
	/**
	 * Removes each block whose right edge is at or left of x 0, one step earlier than the DELETE
	 * test in action, which waits for the edge to pass below 0.
	 */
	public void deleteBlock(){
		for(Iterator<BaseObject> iterator = block.iterator();iterator.hasNext();){
			BaseObject b = iterator.next();
			if(b.getX() + b.getW() <= 0)
				iterator.remove();
		}
	}
	
	/**
	 * Each shape gets the reference width 50 scaled by getRatioWidth and starts at the right edge
	 * already in SCROLL, skipping the INIT and SET frames. Any mode other than the three cases
	 * leaves y and height at 0.
	 */
	public void model(BaseObject block, int mode){
		
		float set_x = g.getGameWidth();
		float set_y = 0;
		float set_w = BLOCK_W * g.getRatioWidth();
		float set_h = 0;
		
		switch(mode){
		case TOP:
			set_y = BLOCK_Y;
			// Height is 136.64 to 521.64 reference pixels before scaling, hanging from the top.
			set_h = (random.nextInt((int)(BLOCK_H_MAX - BLOCK_H_MIN)) + BLOCK_H_MIN) * g.getRatioHeight();
			break;
		case BOTTOM:
			set_h = (random.nextInt((int)(BLOCK_H_MAX - BLOCK_H_MIN)) + BLOCK_H_MIN) * g.getRatioHeight();
			// Same height range as TOP, placed so the bottom edge sits on the game area's bottom.
			set_y = g.getGameHeight() - set_h;
			break;
		case INNER:
			// Height is 136.64 to 441.64 before scaling; the top edge lands between 80 scaled
			// pixels below the game area's top and 80 above its bottom.
			set_h = (random.nextInt((int)(BLOCK_H_MAX - BLOCK_SPACE_MIN - BLOCK_H_MIN)) + BLOCK_H_MIN) * g.getRatioHeight();
			set_y = random.nextInt((int)(g.getGameHeight() - 2 * BLOCK_SPACE_MIN * g.getRatioHeight())) + BLOCK_SPACE_MIN * g.getRatioHeight();
			break;
		}
		
		block.setX(set_x);
		block.setY(set_y);
		block.setW(set_w);
		block.setH(set_h);
		block.setMode(SCROLL);
	}
	
	public void model(BaseObject block1, BaseObject block2, int mode){
		
		float set_x1 = g.getGameWidth();
		float set_y1 = 0;
		float set_w1 = BLOCK_W * g.getRatioWidth();
		float set_h1 = 0;
		float set_x2 = g.getGameWidth();
		float set_y2 = 0;
		float set_w2 = BLOCK_W * g.getRatioWidth();
		float set_h2 = 0;
		
		switch(mode){

		case DOUBLE:
			
			set_y1 = 0;
			// The two heights together stay below 523.2 scaled pixels: with ratio 1 and a
			// 683.2-high game area, h1 = 300 leaves h2 below 223, so the gap between the pieces is
			// more than 160.
			set_h1 = random.nextInt((int)(BLOCK_H_MAX * g.getRatioHeight()));
			set_h2 = random.nextInt((int)(BLOCK_H_MAX * g.getRatioHeight() - set_h1));
			set_y2 = g.getGameHeight() - set_h2;

			break;

		}
		
		block1.setX(set_x1);
		block1.setY(set_y1);
		block1.setW(set_w1);
		block1.setH(set_h1);
		block1.setMode(SCROLL);
		
		block2.setX(set_x2);
		block2.setY(set_y2);
		block2.setW(set_w2);
		block2.setH(set_h2);
		block2.setMode(SCROLL);
	}

	public boolean touchEvent(MotionEvent event) {
		boolean touch = false;
		
		switch(event.getAction()){
		default:
			break;
		}
		
		return (touch);
	}
	
	public void setBlock(ArrayList<BaseObject> block){
		this.block = block;
	}
	public ArrayList<BaseObject> getBlock(){
		return block;
	}
	public void setG(Graphics g){
		this.g = g;
	}
	public Graphics getG(){
		return g;
	}
	public void setMode(int mode){
		this.mode = mode;
	}
	public int getMode(){
		return mode;
	}
	public void setSpace(float space){
		this.space = space;
	}
	public float getSpace(){
		return space;
	}
	public void setScrollSpeed(float scroll_speed){
		this.scroll_speed = scroll_speed;
	}
	public float getScrollSpeed(){
		return scroll_speed;
	}
	public void setCoin(CoinManager coin) {
		this.coin = coin;
	}
	public CoinManager getCoin() {
		return coin;
	}
}

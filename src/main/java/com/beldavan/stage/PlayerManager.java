/*
 * Moves one player sprite frame by frame. action applies gravity, pulls x toward a fixed screen
 * column and keeps the top on screen. hitPB resolves overlaps with blocks, hitPC collects coins,
 * and draw chooses the sprite image before drawing it. The modes INIT, JUMP and RUN steer that
 * image choice: landing on a block sets RUN, a touch sets JUMP, and running off solid ground sets
 * JUMP again. Speeds and sizes are fixed values scaled by the Graphics ratios.
 */
package com.beldavan.stage;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerManager {
	
	private Graphics g;
	private Player player;
	
	public static final float PLAYER_X = 160;
    private float player_x = 0;
	public static final float PLAYER_Y = 0;
    private float player_y = 0;
	public static final float PLAYER_W = 80;
    private float player_w = 0;
	public static final float PLAYER_H = 80;
    private float player_h = 0;

    
    /**
     * Frame counter for the animation, so the image changes at most once every ANM_SPEED (2)
     * frames.
     */
    private int anm_speed = 0;
    public static final int ANM_SPEED = 2;
    
    public static final float FALL_SPEED = 8;
    public static final float JUMP_SPEED = -55.0f;
    public static final float ADVANCE_SPEED = 1.0f;
    
	public static final int INIT = 0;
	public static final int JUMP = 1;
	public static final int RUN = 2;
	
	public PlayerManager(Graphics g) {
		this.g = g;
		init();
	}

	public void init() {
		// Recreates the player in INIT mode with the falling image at the scaled start point;
		// advance pulls x back to its clamp on the first frame.
		player_x = PLAYER_X * g.getRatioWidth();
		player_y = PLAYER_Y * g.getRatioHeight();
		player_w = PLAYER_W * g.getRatioWidth();
		player_h = PLAYER_H * g.getRatioHeight();
		player = new Player(g, ImageRegister.PLAYER_DOWN00, player_x, player_y, player_w, player_h);
		player.setMode(INIT);
	}
	
	public void action() {
		fall();
		advance();
		
		
		
		switch(player.getMode()) {
		case INIT:
			break;
		case JUMP:
			break;
		case RUN:
			run();
			break;
			default:
		}
		
		// roof runs after the move, so a jump can never leave the hitbox above the top edge at the
		// end of a frame.
		roof();
	}
	
	public void draw() {
        animation();
        player.draw();
	}
	
	public void animation() {
		
		// INIT and JUMP choose images the same way. Rising shows UP00 at once, falling switches to
		// DOWN00 only when the counter reaches ANM_SPEED, and a speed of exactly 0 keeps the
		// current image.
		switch(player.getMode()) {
		case INIT:
			anm_speed ++;
			// 下降時アニメーション
	        if( player.getYSpeed() > 0 ) {
	        	if (anm_speed >= ANM_SPEED) {
	        		anm_speed = 0;
	             	player.setId(ImageRegister.PLAYER_DOWN00);
	            }
	        }
	        // 上昇時アニメーション
	        else if( player.getYSpeed() < 0 ) {
	        	player.setId(ImageRegister.PLAYER_UP00);
	        }
			break;
		case JUMP:
			anm_speed ++;
			// 下降時アニメーション
	        if( player.getYSpeed() > 0 ) {
	        	if (anm_speed >= ANM_SPEED) {
	        		anm_speed = 0;
	             	player.setId(ImageRegister.PLAYER_DOWN00);
	            }
	        }
	        // 上昇時アニメーション
	        else if( player.getYSpeed() < 0 ) {
	        	player.setId(ImageRegister.PLAYER_UP00);
	        }
			break;
		case RUN:
			anm_speed ++;
            
            if (anm_speed >= ANM_SPEED) {
	            anm_speed = 0;
	            
	            // Only toggles between the two run images, and an id that is neither stays
	            // unchanged; this is why hitPB sets RUN00 on landing.
	            if(player.getId() == ImageRegister.PLAYER_RUN00) {
	               player.setId(ImageRegister.PLAYER_RUN01);
	            }
	            else if(player.getId() == ImageRegister.PLAYER_RUN01) {
	               player.setId(ImageRegister.PLAYER_RUN00);
	            }
            }
			break;
		default:
		}
    }
	
	/**
	 * With ratio 1 the speed grows by 8 each frame, so after jump sets -55 it takes 7 calls before
	 * the player turns downward (-55 + 56 = 1).
	 */
	public void fall() {
        // 重力による加速
        player.setYSpeed( player.getYSpeed() + (FALL_SPEED * g.getRatioHeight()));
        // 落下地点の移動
        player.setY(player.getY() + player.getYSpeed());
    }
	
	// ジャンプ
	public void jump() {
		// Replaces whatever speed the player had, so a touch in mid-air also restarts the rise.
		player.setYSpeed(JUMP_SPEED * g.getRatioHeight());
	}
	
	
	public void run() {
	   
	}

	 // 前進
    public void advance(){
    	player.setX(player.getX() + (ADVANCE_SPEED * g.getRatioWidth()));
    	// With ratio 1, x stops at 160 - 80 = 80, which puts the player's right edge on the 160
    	// column. After a block pushes the player left, x comes back by 1 per frame.
    	if(player.getX() >= (PLAYER_X * g.getRatioWidth() - player.getW())) {
    		player.setX(PLAYER_X * g.getRatioWidth() - player.getW());
    	}
	}
    
    
    public void roof(){
    	 // The hitbox top is y + 0.3h, so setting y to -0.3h keeps that top at 0 or below it.
    	 if(player.getY() + player.getH() * 0.3 <= 0) {
    		 player.setY((float)(player.getH() * -0.3));
    	 }
    }

    public void hitPB(ArrayList<BaseObject> block){
        Iterator<BaseObject> it = block.iterator();
        while(it.hasNext()){
           BaseObject b = it.next();
           
           // まだ届いていないブロックを省く
           if (b.getX() <= player.getX() + player.getW())  {

	           // Only blocks whose left edge has reached the player's right edge get here. The
	           // player's box leaves out the top 30% and the left half of the sprite.
	           float p_top = player.getY()+ (float)(player.getH() * 0.3);
	           float p_under = player.getY() + player.getH();
	           float p_left = player.getX()+ (float)(player.getW() * 0.5);
	           float p_right = player.getX() + player.getW();
	           float b_top = b.getY();
	           float b_under = b.getY() + b.getH();
	           float b_left = b.getX();
	           float b_right = b.getX() + b.getW();
	           
	           // あたり判定
	           if (p_left <= b_right && p_right >= b_left && p_under >= b_top && p_top <= b_under) {

	        	  // ブロック上部に当たったとき
		          if (b.getY() >= (player.getY() - player.getYSpeed() + player.getH()) && player.getYSpeed() >= 0) {
	        		  // Counts as a landing when the block top lies at or below the player's
	        		  // bottom from the last frame (y - speed + h) while the player is falling or
	        		  // still. The player is then set on the block top with speed 0 and a run
	        		  // image.
	        		  player.setMode(RUN);
		        	  if (player.getId() != ImageRegister.PLAYER_RUN00 && player.getId() != ImageRegister.PLAYER_RUN01) { 
		        	     player.setId(ImageRegister.PLAYER_RUN00);
		        	  }
		        	  player.setYSpeed(0);
	                  player.setY(b.getY() - player.getH());
	          	   
		          }
	              // ブロック下部に当たったとき
	              else if (b.getY() + b.getH() <= p_top - player.getYSpeed() && player.getYSpeed() <= 0) {
	                  // A hit from below while rising puts the hitbox top at the block bottom. The
	                  // upward speed is kept, for fall to slow down.
	                  player.setY(b.getY() + b.getH() - (float)(player.getH() * 0.3));
	              }
	              // 両脇に当たった場合
	              else {
	                  // Any other overlap counts as a side hit, and the player is pushed left so
	                  // that its right edge meets the block's left edge.
	                  player.setX(b.getX() - player.getW());
	              }
	           	
	           }
	           
	           // どこのブロックとも当たらなかったとき
	           else {

	        	   // Yの加速度がFALL_SPEEDになったらジャンプに移行
	        	   if (player.getMode() == RUN && player.getYSpeed() >= (FALL_SPEED * g.getRatioHeight())) {
	        		   // The threshold equals one frame of gravity from rest. A running player is
	        		   // therefore switched to JUMP by any reached block it does not touch. A
	        		   // block it lands on in the same pass still leaves it in RUN, because
	        		   // landing zeroes the speed.
	        		   player.setMode(JUMP);
		           }

	           }
           }
        }
     }
    

    // コイン
    public int hitPC(ArrayList<BaseObject> coin){
        Iterator<BaseObject> it = coin.iterator();
        int add = 0;
        while(it.hasNext()){
           BaseObject c = it.next();

           if (c.getX() <= player.getX() + player.getW()) {
        	   float p_top = player.getY()+ (float)(player.getH() * 0.3);
	           float p_under = player.getY() + player.getH();
	           float p_left = player.getX()+ (float)(player.getW() * 0.5);
	           float p_right = player.getX() + player.getW();
	           float c_top = c.getY();
	           float c_under = c.getY() + c.getH();
	           float c_left = c.getX();
	           float c_right = c.getX() + c.getW();
            
	           if (p_left <= c_right && p_right >= c_left && p_under >= c_top && p_top <= c_under) {
	               // A collected coin is moved to -w, fully past the left edge, and counted. The
	               // return value is the number of coins collected in this call.
	               c.setX(-c.getW());
	               add ++;
	           }
        	   
           }
        }
        return add;
    }
	
	// タッチイベント
	public boolean touchEvent(MotionEvent event) {
		// Always returns false. Only ACTION_DOWN has an effect, and it jumps in any mode, mid-air
		// included.
		boolean touch = false;

    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		jump();
    		player.setMode(JUMP);
    	}

		return touch;
	}


	public void setG(Graphics g) {
		this.g = g;
	}

	public Graphics getG() {
		return g;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public void setAnmSpeed(int anm_speed) {
		this.anm_speed = anm_speed;
	}

	public int getAnmSpeed() {
		return anm_speed;
	}
}

/*
 * Runs one round of the game on a SurfaceView with its own drawing thread. surfaceCreated starts a
 * thread that loops over update, draw and scene until surfaceDestroyed clears the thread field, so
 * the three steps always run in that order and share the scene state. update moves blocks, player
 * and level and checks collisions, draw paints the frame for the current scene, and scene moves
 * PLAY to RECORD when the player leaves the field. RECORD saves the ranking and daily record to
 * the "preference" file and sets the stored scene to RESULT; END then finishes the activity.
 * Touches reach the player through touchEvent.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import cross.field.ultraninja.MainActivity;

public class StageView extends SurfaceView implements SurfaceHolder.Callback,Runnable{

	private Graphics g;

	private SurfaceHolder holder;
	/**
	 * Shared between the UI thread and the loop thread; volatile so that surfaceDestroyed setting
	 * it to null is seen by the loop's while test. Null means no loop is running.
	 */
	private volatile Thread thread;
	private StageActivity activity;

	public static final float SCROLL_SPEED = 15.0f;
	
	/**
	 * Holds one of INIT, PLAY, RECORD or END; init starts it at PLAY, and scene() is the only
	 * place that moves it forward.
	 */
	private int scene;
	public static final int INIT = 0;
	public static final int PLAY = 1;
	public static final int RECORD = 3;
	public static final int END = 4;
	
	private int button_x = 0;
	private int button_y = 0;
	private int button_w = 0;
	private int button_h = 0;
	private Button button;
	
	public static final int POINT_X = 440;
	public static final int POINT_Y = 33;
	public static final int POINT_W = 30;
	public static final int POINT_H = 30;
	private int point_x = POINT_X;
	private int point_y = POINT_Y;
	private int point_w = POINT_W;
	private int point_h = POINT_H;
	private Point point;
	
	/**
	 * Rebuilt from the saved keys on each RECORD pass; it is only read while writing the ranking
	 * back.
	 */
	private ArrayList<Long> score;
	
	BlockManager block;
	PlayerManager player;
	LevelManager level;
	
	public StageView(Context context,SurfaceView surfaceView){
		super(context);
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(),getHeight());
		setFocusable(true);
		setClickable(true);
		g = new Graphics(holder,context);
		// The context must be a StageActivity; any other context throws ClassCastException here.
		activity = (StageActivity)context;
		init();
	}
	
	public void init(){
		this.scene = PLAY;
		this.button_x = 0;
		// The button is a full-width strip 10% of the screen tall, starting at 80% of the height;
		// on an 854-pixel-high screen that is y = 683 and h = 85.
		this.button_y = (int)(g.getDispHeight()*0.8);
		this.button_w = (int)(g.getDispWidth()*1.0);
		this.button_h = (int)(g.getDispHeight()*0.1);
		this.button = new Button(activity,g,ImageRegister.LOGO_JUMP,button_x,button_y,button_w,button_h,(int)(175f*g.getRatioWidth()),(int)(30f*g.getRatioHeight()));
		
		this.point_x = (int)(POINT_X*g.getRatioWidth());
		this.point_y = (int)(POINT_Y*g.getRatioWidth());
		this.point_w = (int)(POINT_W*g.getRatioWidth());
		this.point_h = (int)(POINT_H*g.getRatioWidth());
		// Point scales the reference coordinates itself, so they are handed on unscaled.
		this.point = new Point(g,POINT_X,POINT_Y,POINT_W,POINT_H);
		
		// Fresh managers each time init runs, so calling init starts a clean round.
		this.block = new BlockManager(g);
		this.player = new PlayerManager(g);
		this.level = new LevelManager(g,activity);
	}
	
	public void run() {
		// surfaceDestroyed clears thread, which ends this loop after the current frame, and waits
		// for that. The 45 ms sleep comes on top of each frame's work.
		while(thread != null){
			update();
			draw();
			scene();
			try{
				Thread.sleep(45);
			}catch(Exception e){
				
			}
		}
	}
	
	public void update(){
		switch(scene){
		case INIT:
			scene = PLAY;
			break;
		case PLAY:
			// Blocks move before the player, so the collision checks that follow see both at their
			// positions for this frame. hitPC's result is passed straight to addExp.
			block.action();
			player.action();
			player.hitPB(block.getBlock());
			level.addExp(player.hitPC(block.getCoin().getCoin()));
			level.action();
		}
	}
	
	public void draw(){
		// All drawing must sit between lock and unlock; the black fill is painted under the
		// background image.
		g.lock();
		g.drawSquare(0,0,(int)g.getDispWidth(),(int)g.getDispHeight(),Color.BLACK,true);
		g.drawImage(ImageRegister.BG_MAIN,0,0,(int)g.getDispWidth(),(int)g.getDispHeight());
		
		switch(scene){
		case INIT:
			button.draw();
			point.drawPoint(point.getPoint());
			break;
		case PLAY:
			block.draw();
			player.draw();
			button.draw();
			// The score grows only while in PLAY, one addPoint per frame; RECORD and END show the
			// frozen value.
			point.addPoint();
			point.drawPoint(point.getPoint());
			level.draw();
			break;
		case RECORD:
			block.draw();
			player.draw();
			button.draw();
			point.drawPoint(point.getPoint());
			level.draw();
			break;
		case END:
			block.draw();
			player.draw();
			button.draw();
			point.drawPoint(point.getPoint());
			level.draw();
			break;
		}
		
		g.unlock();
	}
	
	public void scene(){
		switch(scene){
		case PLAY:
			// The round ends when the player's right edge is at or past the left edge (x = -40, w
			// = 40 gives 0 <= 0) or its top reaches the game height.
			if((player.getPlayer().getX()+player.getPlayer().getW()<=0)||(player.getPlayer().getY()>=g.getGameHeight())){
				scene = RECORD;
			}
			break;
		case RECORD:
			SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			
			score = new ArrayList<Long>();
			// Reads score0, score1, … until the first missing key (default -1), at most 100
			// entries. The current score is point/10, and the list is sorted high to low: saved
			// [50, 30] plus a point of 420 gives [50, 42, 30].
			for(int i=0;i<100;i++){
				try{
					if(-1 == pref.getLong("score"+i,-1)){
						break;
					}
					long el = pref.getLong("score"+i,-1);
					score.add(el);
				}catch(Exception e){}
			}
			score.add((point.getPoint()/10));
			Collections.sort(score);
			Collections.reverse(score);
			
			int max_score = 0;
			try{
				// score0 holds the best score, because earlier rounds wrote the list in descending
				// order.
				max_score = (int)pref.getLong("score0",-1);
			}catch(Exception e){
			
			}
			
			editor.putBoolean("best.flag",false);
			Date date = new Date();
			// Whole days since the epoch in UTC, used to tell whether the daily record belongs to
			// today.
			long t = (long)Math.floor(date.getTime()/86400000); //日付のみ抽出
			// A new all-time best always replaces the daily record and raises best.flag and
			// daily.flag. With no saved scores, max_score is -1.
			if(max_score < (int)(point.getPoint()/10)){
				//決定的スコア
				editor.putInt("daily.record",(int)(point.getPoint()/10));
				editor.putLong("daily.time",t);
				editor.putBoolean("best.flag",true);
				editor.putBoolean("daily.flag",true);
			}else{
				//それ以外
				long dt = pref.getLong("daily.time",-1);
				editor.putBoolean("daily.flag",false);
				if(dt == -1){
					editor.putBoolean("daily.flag",true);
					editor.putInt("daily.record",(int)(point.getPoint()/10));
					dt = (long)Math.floor(date.getTime()/86400000); //日付のみ抽出
					editor.putLong("daily.time",dt);
				}else{
					//時間が変わっていたら無条件更新
					if(dt < t){
						editor.putLong("daily.time",t);
						editor.putInt("daily.record",(int)(point.getPoint()/10));
						editor.putBoolean("daily.flag",true);
					}
					//同じ日付の場合はレコード状データがそれよりも小さい場合のみ更新
					if(dt==t){
						// Defaults to the current score, so a missing record does not count as
						// beaten.
						int daily_record = pref.getInt("daily.record",(int)(point.getPoint()/10));
						if(daily_record<(int)(point.getPoint()/10)){
							editor.putInt("daily.record",(int)(point.getPoint()/10));
							editor.putBoolean("daily.flag",true);
						}
					}
				}
			}
			
			// Rewrites score0 onward in sorted order, so each rank moves down one key when a
			// higher score is inserted.
			for(int i=0;i<score.size();i++){
				editor.putLong("score"+i,score.get(i));
			}
			editor.putLong("score.current",point.getPoint()/10);
			// TitleActivity.onResume finishes itself when scene is anything but TITLE, so this
			// value closes the title screen too.
			editor.putInt("scene",MainActivity.RESULT);
			// commit writes synchronously, so everything is stored before the next frame reaches
			// END and finishes the activity.
			editor.commit();
			scene = END;
			break;
		case END:
			// Runs on the frame after RECORD.
			activity.finish();
			break;
		}
	}
	
	//イベント
	public boolean touchEvent(MotionEvent e){
		// Nothing below changes decision, so this method returns false.
		boolean decision = false;
		
	    // The player receives the event only when the button reports one and that event is a
	    // press.
	    if(button.buttonEvent(e) != null){
            if(button.buttonEvent(e).getAction()==MotionEvent.ACTION_DOWN){
            	if(player != null){
            		player.touchEvent(e);
            	}
            	
            }
        }
	    
		switch(e.getAction()){
		case MotionEvent.ACTION_DOWN:
			
			break;
		case MotionEvent.ACTION_MOVE:
			
			break;
		case MotionEvent.ACTION_UP:
			
			break;
		}
		
		return decision;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Kept in a local so the loop thread can still be joined after the field is cleared to
		// stop it.
		Thread loop = thread;
		thread = null;
		// No frame may draw once the surface is gone.
		try{
			loop.join();
		}catch(InterruptedException e){
			
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
			int arg3) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// A new thread is started each time the surface is created, matching the join in
		// surfaceDestroyed.
		thread = new Thread(this);
		thread.start();
		
	}

}

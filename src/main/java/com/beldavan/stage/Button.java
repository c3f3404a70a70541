/*
 * A touchable image button drawn through Graphics rather than as a normal View: buttonEvent dims
 * it while a finger is on it and passes the event through only when the touch lands on the button,
 * and draw paints it each frame.
 */
package com.beldavan.stage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

//MAIN GAME ボタンクラス
public class Button extends View{
	public static final int ALPHA_MAX = 255;
	/**
	 * Integer division gives 127, the alpha used while pressed.
	 */
	public static final int TRANSMITTANCE = ALPHA_MAX / 2;
	
	public boolean on; //ボタンが押されたかどうか
	public int alpha = ALPHA_MAX;
	public int onEvent = 0;
	
	private Graphics g;
	private int x, y, w, h;
	private int ws, hs;
	private int string_x, string_y, string_w, string_h;
	private int id;
	
	public int getButtonY() {
		return y;
	}

	/**
	 * Moves only the drawn button, not the View.
	 */
	public void setButtonY(int y) {
		this.y = y;
	}
	
	/**
	 * Does not call View.setId, so only the label image changes.
	 */
	@Override
	public void setId(int id){
		this.id = id;
	}

	public Button(Context context, Graphics g, int id, int x, int y, int w, int h, int ws, int hs){
		super(context);
		this.g = g;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.id = id;
		on = false;
		alpha = ALPHA_MAX;
		resizeButton(w, ws, h, hs);
	}

	public void action(){
	}
	
	public void draw() {
		g.drawImage(ImageRegister.BUTTON_BACK, x, y, w, h);
		g.drawAlpha(ImageRegister.BUTTON, x, y, w, h, alpha);
		// An id of -1 draws the button with no label; the label rectangle is recomputed from the
		// current x and y, so setButtonY moves it too.
		if(id != -1){
			string_x = x + ws;
			string_y = y + hs;
			string_w = w - 2 * ws;
			string_h = h - 2 * hs;
			g.drawAlpha(id, string_x, string_y, string_w, string_h, alpha);
		}
		on = false;
	}
	
	public MotionEvent buttonEvent(MotionEvent event) {
		// A null return means the touch is not for this button; ACTION_CANCEL is returned
		// unchanged and leaves the alpha as it was.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(onButton((int)event.getX(), (int)event.getY())){
				alpha = TRANSMITTANCE;
			}
			else
				event = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if(onButton((int)event.getX(), (int)event.getY())){
				alpha = TRANSMITTANCE;
			}
			else{
				event = null;
				alpha = ALPHA_MAX;
			}
			break;
		case MotionEvent.ACTION_UP:
			if(onButton((int)event.getX(), (int)event.getY()))
				alpha = ALPHA_MAX;
			else{
				event = null;
				alpha = ALPHA_MAX;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			event = null;
			alpha = ALPHA_MAX;
			break;
		}
		
		return event;
	}
	
	//ボタンの上にいるかどうか判定する
	public boolean onButton(int x, int y){
		
		int tap_x = x;
		int tap_y = y;
		int top = this.y;
		int bottom = this.y + h;
		int left = this.x;
		int right = this.x + w;
		
		// Edges count as inside, so a tap at x + w still hits.
		return (tap_y >= top && tap_y <= bottom && tap_x >= left && tap_x <= right);
	}
	
	/**
	 * Parameters are width, horizontal inset, height, vertical inset; the label shrinks by each
	 * inset on both sides, so w 200 with ws 20 gives a 160-wide label.
	 */
	public void resizeButton(int w, int ws, int h, int hs){
		this.w = w;
		this.h = h;
		this.ws = ws;
		this.hs = hs;
		string_x = x + ws;
		string_y = y + hs;
		string_w = this.w - 2 * ws;
		string_h = this.h - 2 * hs;
	}
}

/*
 * Runs the stage screen. It goes full screen, measures the display and stores width and height
 * ratios against 480 × 854, then builds the StageLayout, which reads those ratios. Touches are
 * passed to the stage view. The back key and the destruction of the activity write the next scene
 * under "scene" in the "preference" SharedPreferences.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cross.field.ultraninja.MainActivity;
import cross.field.ultraninja.R;

public class StageActivity extends Activity {

	public static final float XPERIA_WIDTH = 480;
	public static final float XPERIA_HEIGHT = 854;

	private int disp_width;
	private int disp_height;
	private float ratio_width;
	private float ratio_height;

	private StageLayout layout;
	
	



	public void getDisplaySize() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		this.setDispWidth(disp.getWidth());
		this.setDispHeight(disp.getHeight());
	}

	public void getDisplayRatio() {
		this.getDisplaySize();
		// A 720 × 1280 display gives ratios of 1.5 and about 1.499. The float constants keep the
		// int sizes from being divided as integers.
		this.setRatioWidth(this.getDispWidth() / XPERIA_WIDTH);
		this.setRatioHeight(this.getDispHeight() / XPERIA_HEIGHT);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title bar has to be removed before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// タイトル非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	   	// ディスプレイの大きさ取得
    	this.getDisplaySize();
    	this.getDisplayRatio();
		
		// The content view must be set and the ratios computed before StageLayout is built,
		// because it looks up views by id and sizes them from the ratios.
		setContentView(R.layout.stage);
		
		this.layout = new StageLayout(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ステージの画面上のタッチイベント
		
		layout.getView().touchEvent(event);
		
		// The stage view's result is ignored, and the activity's default result is returned.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		SharedPreferences pref =
				getSharedPreferences("preference", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The result comes next, unless the back key has stored the title.
		if (pref.getInt("scene", MainActivity.TITLE) != MainActivity.TITLE)
			editor.putInt("scene", MainActivity.RESULT);
		// commit writes before it returns, so whatever reads "scene" next sees the new value.
		editor.commit();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_BACK:
	            	SharedPreferences pref =
	        				getSharedPreferences("preference", MODE_PRIVATE);
	        		SharedPreferences.Editor editor = pref.edit();
	        		// TITLE is stored before finish so that the check in onDestroy keeps it rather
	        		// than writing RESULT. The key event still goes on to the default handling.
	        		editor.putInt("scene", MainActivity.TITLE);
	        		editor.commit();
	        		finish();
	        		break;
	        }
	    }

	    return super.dispatchKeyEvent(event);
	}

    public void setDispWidth(int disp_width) {
    	this.disp_width = disp_width;
    }
    public int getDispWidth() {
    	return disp_width;
    }
    public void setDispHeight(int disp_height) {
    	this.disp_height = disp_height;
    }
    public int getDispHeight() {
    	return disp_height;
    }
    public void setRatioWidth(float ratio_width) {
    	this.ratio_width = ratio_width;
    }
    public float getRatioWidth() {
    	return ratio_width;
    }
    public void setRatioHeight(float ratio_height) {
    	this.ratio_height = ratio_height;
    }
    public float getRatioHeight() {
    	return ratio_height;
    }

	public void setLayout(StageLayout layout) {
		this.layout = layout;
	}

	public StageLayout getLayout() {
		return layout;
	}
	
}

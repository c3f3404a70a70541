/*
 * Full-screen launcher activity that routes between the game's scene activities using one integer
 * stored under SCENE in private shared preferences. onCreate measures the screen and stores TITLE.
 * onResume reads the stored scene and starts the matching activity, or finishes on END. onDestroy
 * and the Back key both store END. Because this activity stays beneath each scene it starts, it
 * resumes when that scene closes and routes again by whatever SCENE then holds.
 */
package cross.field.ultraninja;

import static cross.field.ultraninja.PreferenceKeys.PREFERENCE;
import static cross.field.ultraninja.PreferenceKeys.SCENE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.ranking.RankingActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

public class MainActivity extends Activity {

	/**
	 * Pixel size of the default display, filled by getDisplaySize.
	 */
	private int disp_width, disp_height;
	/**
	 * Scale of the real display against the 480x854 development size. For example, a 720x1280
	 * screen gives 720/480 = 1.5 and 1280/854 ≈ 1.499.
	 */
	private float ratio_width, ratio_height;
	
	// Development Screen Size
	public static final float XPERIA_WIDTH = 480f;
	public static final float XPERIA_HEIGHT = 854f;
	
	/**
	 * Scene ids stored under SCENE; onResume's switch maps each one to an activity or to
	 * finishing.
	 */
	public static final int MAIN = 0;	
	public static final int TITLE = 1;
	public static final int STAGE = 2;
	public static final int RESULT = 3;
	public static final int RANKING = 4;
	public static final int END = 5;
	
	
	//************************************************************//
	//					 Screen Manager						  	  //
	//************************************************************//
	public void getDisplaySize() {
	    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	    Display disp = wm.getDefaultDisplay();
	    setDispWidth(disp.getWidth());
	    setDispHeight(disp.getHeight());
	}
	
	/**
	 * Re-measures the display first, so the ratios always come from the current size and never
	 * from stale fields.
	 */
	public void getDisplayRatio() {
		getDisplaySize();
		// The int width divided by a float constant yields a float, so no integer truncation
		// occurs.
		setRatioWidth(getDispWidth()/XPERIA_WIDTH);
	    setRatioHeight(getDispHeight()/XPERIA_HEIGHT);
	}


	//************************************************************//
	//					 Activity Manager						  //
	//************************************************************//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Must run before any content view is set, or the no-title request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getDisplaySize();
		getDisplayRatio();
		
		// Initialize Scene
		SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so onResume, which runs right after onCreate, reads TITLE.
		editor.putInt(SCENE, TITLE);
		editor.commit();
		// onResume, which comes next, opens the title as the stored scene says.
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
		
		// A missing key falls back to END, which finishes the activity.
		int scene = pref.getInt(SCENE, END);

		// startActivity leaves this activity in the back stack. When the started scene finishes,
		// onResume runs again and re-reads SCENE.
		switch(scene) {
		    	
		case TITLE:{
			Intent intent = new Intent(this, TitleActivity.class);
			startActivity(intent);
		}
		break;
		
		case STAGE:{
			Intent intent = new Intent(this, StageActivity.class);
			startActivity(intent);
		}
		break;
		
		case RESULT:{
			Intent intent = new Intent(this, ResultActivity.class);
			startActivity(intent);
		}
		break;
		
		case RANKING:{
			Intent intent = new Intent(this, RankingActivity.class);
			startActivity(intent);
		}
		break;
		
		case END:{
			finish();
		}
		break;
		
		// Any other stored value starts nothing and leaves this activity showing.
		default:
		break;
		}

	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Stores END when the activity is destroyed. A later launch still begins at the title,
		// because onCreate overwrites SCENE with TITLE.
		SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(SCENE, END);
		editor.commit();
	}
	
	
	//************************************************************//
	//					Input Event Manager						  //
	//************************************************************//
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down, so the matching key-up does not repeat the work. The event is
        // still passed to the superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK://back key pressed
            	SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
        		SharedPreferences.Editor editor = pref.edit();
        		// END is written before finish, so any later resume of this activity would finish
        		// rather than reopen a scene.
        		editor.putInt(SCENE, END);
        		editor.commit();
        		finish();
                break;
            default:
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
	
	
	//************************************************************//
	//					 getter/setter							  //
	//************************************************************//
	public void setDispWidth(int width) { this.disp_width = width; }
	public int getDispWidth() { return disp_width; }
	
	public void setDispHeight(int height) { this.disp_height = height; }
	public int getDispHeight() { return disp_height; }
	
	
	public void setRatioWidth(float width) { this.ratio_width = width; }
	public float getRatioWidth() { return ratio_width; }
	
	public void setRatioHeight(float height) { this.ratio_height = height; }
	public float getRatioHeight() { return ratio_height; }	
}

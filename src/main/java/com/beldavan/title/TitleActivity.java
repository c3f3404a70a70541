/*
 * Shows the title screen and turns the player's choice into a stored scene value before finishing.
 * onCreate goes full screen, measures the display, and works out width and height ratios against a
 * 480 by 854 reference size; TitleLayout then uses those ratios to place the views, so the ratios
 * must be set first. The start and ranking buttons check that the name field is not empty, save
 * the name and the next scene, and finish. The more button opens MoreActivity on top. onResume
 * finishes at once when the stored scene is no longer TITLE.
 */
package com.beldavan.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.beldavan.more.MoreActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import cross.field.ultraninja.Analytics;
import cross.field.ultraninja.MainActivity;
import cross.field.ultraninja.R;

/**
 * Title screen. It reports the user's choice through the "scene" preference and then finishes:
 * STAGE means start, RANKING means ranking and END means the back key.
 */
public class TitleActivity extends Activity{
	/**
	 * Created in onCreate and used by onResume and every button, so none of these may run before
	 * onCreate.
	 */
	Analytics tracker;
	
	private int disp_width;
    private int disp_height;
    private float ratio_width;
    private float ratio_height;
    
    /**
     * Reference screen size; each ratio is actual size over reference, so a 720-pixel-wide display
     * gives ratio_width 1.5.
     */
    public static final float XPERIA_WIDTH = 480f;
	public static final float XPERIA_HEIGHT = 854f;
	/**
	 * Stays "" until one of the setCountry methods runs.
	 */
	private String country = "";
    
    //ディスプレイのサイズ取得
	public void getDisplaySize(){
        //ディスプレイのサイズ取得
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
            
        setDispWidth(disp.getWidth());
        setDispHeight(disp.getHeight());
	}
	//ディスプレイの解像度補正
	public void getDisplayRatio(){
		// Measures the display again itself, then divides by the float constants, so the ratios
		// keep fractions: 960 / 854 ≈ 1.124.
		getDisplaySize();
		setRatioWidth(getDispWidth()/XPERIA_WIDTH);
		setRatioHeight(getDispHeight()/XPERIA_HEIGHT);
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        getDisplaySize();
        getDisplayRatio();
        
        // The layout must be inflated before TitleLayout, which finds its views by id.
        setContentView(R.layout.title);
        
        // The object is not kept; its constructor does all the work, and the listeners it sets
        // keep working through the views.
        TitleLayout layout = new TitleLayout(this);
        
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);
        tracker.trackPageView("Title");
        
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	SharedPreferences pref = getSharedPreferences("preference",Context.MODE_PRIVATE);
    	// A missing key counts as TITLE, so the title screen stays on first launch.
    	int scene = pref.getInt("scene",MainActivity.TITLE);
    	// Any other stored value, such as STAGE from a start press, closes this screen when it
    	// comes back to the front.
    	if(scene!=MainActivity.TITLE){
    		finish();
    	}else{
    		tracker.trackPageView("Title");
    	}
    }
    
    /**
     * Wired as a click handler, hence the View parameter. An empty field shows an error dialog and
     * saves nothing; otherwise the name is saved even if it did not change.
     */
    public void buttonStart(View v){
    	tracker.trackEvent("Title","Click","Title_Start",1);
    	EditText edit = (EditText)findViewById(R.id.editText_edit);
		// Assumes the field's Editable is a SpannableStringBuilder; any other type throws
		// ClassCastException.
		SpannableStringBuilder sb = (SpannableStringBuilder)edit.getText();
		String str = sb.toString();
		if(str.length()!=0){
			SharedPreferences pref = getSharedPreferences("preference",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("name",str);
			editor.putInt("scene",MainActivity.STAGE);
			editor.commit();
			finish();
		}else{
			showDialog(this,"Error","Input name");
		}	
    }
    
    /**
     * Same check as buttonStart, but the stored scene is RANKING; the name and the scene are
     * committed one after the other.
     */
    public void buttonRanking(View v){
    	tracker.trackEvent("Title","Click","Title_Ranking",1);
    	EditText edit = (EditText)findViewById(R.id.editText_edit);
		SpannableStringBuilder sb = (SpannableStringBuilder)edit.getText();
		String str = sb.toString();
		if(str.length()!=0){
			SharedPreferences pref = getSharedPreferences("preference",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("name",str);
			editor.commit();
			editor.putInt("scene",MainActivity.RANKING);
			editor.commit();
			finish();
		}else{
			showDialog(this,"Error","Input name");
		}
    }
    
    /**
     * Writes no scene, so this screen stays underneath and shows again when MoreActivity closes.
     */
    public void buttonMore(View v){
    	tracker.trackEvent("Title","Click","Title_More",1);
    	Intent json = new Intent(this,MoreActivity.class);
    	startActivity(json);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent e){
       	// Only the key-down of back is handled. It saves scene END and finishes, and the event still
       	// goes on to super.
       	if(e.getAction()==KeyEvent.ACTION_DOWN) {
    		switch(e.getKeyCode()) {
    		case KeyEvent.KEYCODE_BACK:
    			/* 戻るキーを押した時 */
    			SharedPreferences pref = getSharedPreferences("preference",Context.MODE_PRIVATE);
    	    	SharedPreferences.Editor editor = pref.edit();
    	    	editor.putInt("scene",MainActivity.END);
    	    	editor.commit();
    	    	
    	    	finish();
    			break;
    		}
    	}
    	
    	return super.dispatchKeyEvent(e);
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    }
    
    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    public void showDialog(Context c,String title,String text){
		//表示
		AlertDialog.Builder ad = new AlertDialog.Builder(c);
		ad.setTitle(title);
		ad.setMessage(text);
		ad.setPositiveButton("OK",null);
		ad.show();
	}
    
    public void setDispWidth(int disp_width){
        this.disp_width = disp_width;
    }
    public int getDispWidth(){
        return this.disp_width;
    }
    public void setDispHeight(int disp_height){
        this.disp_height = disp_height;
    }
    public int getDispHeight(){
        return this.disp_height;
    }
    public void setRatioWidth(float ratio_width){
    	this.ratio_width = ratio_width;
    }
    public float getRatioWidth(){
    	return this.ratio_width;
    }
    public void setRatioHeight(float ratio_height){
    	this.ratio_height = ratio_height;
    }
    public float getRatioHeight(){
    	return this.ratio_height;
    }
    
    /**
     * Takes the country code of the current locale, which can be "" when the locale has none.
     */
    public void setCountry(){
    	Configuration conf = getResources().getConfiguration();
    	this.country = conf.locale.getCountry();
    }
    public void setCountry(String country){
    	this.country = country;
    }
    public String getCountry(){
    	return this.country;
    }
    
}

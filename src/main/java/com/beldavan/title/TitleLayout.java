/*
 * Places the title screen's views by scaling fixed coordinates, made for a 480 by 854 screen, with
 * the ratios that TitleActivity has already computed. The constructor sizes the title, name,
 * button and ad areas, fills the name field from the "preference" file or with a default, and sets
 * the editor and focus listeners. It then adds an ad view chosen by the locale's country. When the
 * user confirms an edit, nameCheck asks before saving a changed name, and nameless asks for a name
 * when the field is empty. All views must already be inflated from R.layout.title before the
 * constructor runs.
 */
package com.beldavan.title;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cross.field.ultraninja.R;

import jp.Adlantis.Android.AdlantisView;
import jp.co.imobile.android.AdView;

public class TitleLayout {

	private TitleActivity activity;
	
	/**
	 * A negative flag value that asks for content height, so the heights that use it are never
	 * multiplied by a ratio.
	 */
	public static final int WRAP_CONTENT = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
	
	/**
	 * Reference positions stack down the 854-pixel screen: the name row sits at 427, the ad area
	 * runs from 512 to 512 + 85 = 597, and the button group from 597 to 597 + 256 = 853.
	 */
	public static final int TITLE_X = 0;
	public static final int TITLE_Y = 170;
	public static final int TITLE_WIDTH = 480;
	public static final int TITLE_HEIGHT = WRAP_CONTENT;
	
	public static final String DEFAULT_NAME = "Player";
	
	public static final int NAME_X = 0;
	public static final int NAME_Y = 427;
	public static final int NAME_WIDTH = 480;
	public static final int NAME_HEIGHT = WRAP_CONTENT;
	
	public static final int ADLANTIS_X = 0;
	public static final int ADLANTIS_Y = 512;
	public static final int ADLANTIS_WIDTH = 480;
	public static final int ADLANTIS_HEIGHT = 85;
	
	public static final int BUTTON_GROUP_X = 0;
	public static final int BUTTON_GROUP_Y = 597;
	public static final int BUTTON_GROUP_WIDTH = 480;
	public static final int BUTTON_GROUP_HEIGHT = 256;
	
	private int title_x = TITLE_X;
	private int title_y = TITLE_Y;
	private int title_width = TITLE_WIDTH;
	private int title_height = TITLE_HEIGHT;
	
	private int name_x = NAME_X;
	private int name_y = NAME_Y;
	private int name_width = NAME_WIDTH;
	private int name_height = NAME_HEIGHT;
	
	private int adlantis_x = ADLANTIS_X;
	private int adlantis_y = ADLANTIS_Y;
	private int adlantis_width = ADLANTIS_WIDTH;
	private int adlantis_height = ADLANTIS_HEIGHT;
	
	private int buttonGroup_x = BUTTON_GROUP_X;
	private int buttonGroup_y = BUTTON_GROUP_Y;
	private int buttonGroup_width = BUTTON_GROUP_WIDTH;
	private int buttonGroup_height = BUTTON_GROUP_HEIGHT;
	
	public TitleLayout(Context context){
		this.activity = (TitleActivity)context;
		
		// Widths use the width ratio and y values the height ratio; on a 720 by 1280 screen,
		// title_y = (int)(170 × 1.499) = 254.
		this.title_x = (int)(TITLE_X*activity.getRatioWidth());
		this.title_y = (int)(TITLE_Y*activity.getRatioHeight());
		this.title_width = (int)(TITLE_WIDTH*activity.getRatioWidth());
		this.title_height = TITLE_HEIGHT;
		
		LinearLayout linearLayout_title = (LinearLayout)activity.findViewById(R.id.linearLayout_title);
		linearLayout_title.setLayoutParams(new AbsoluteLayout.LayoutParams(title_width,title_height,title_x,title_y)); 
		
		this.name_x = (int)(NAME_X*activity.getRatioWidth());
		this.name_y = (int)(NAME_Y*activity.getRatioHeight());
		this.name_width = (int)(NAME_WIDTH*activity.getRatioWidth());
		this.name_height = NAME_HEIGHT;
		
		LinearLayout linearLayout_name = (LinearLayout)activity.findViewById(R.id.linearLayout_name);
		linearLayout_name.setLayoutParams(new AbsoluteLayout.LayoutParams(name_width,name_height,name_x,name_y)); 

		this.buttonGroup_x = (int)(BUTTON_GROUP_X*activity.getRatioWidth());
		this.buttonGroup_y = (int)(BUTTON_GROUP_Y*activity.getRatioHeight());
		this.buttonGroup_width = (int)(BUTTON_GROUP_WIDTH*activity.getRatioWidth());
		this.buttonGroup_height = (int)(BUTTON_GROUP_HEIGHT*activity.getRatioHeight());
			
		LinearLayout buttonGroup = (LinearLayout)activity.findViewById(R.id.linearLayout_button);
		buttonGroup.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonGroup_width,buttonGroup_height,buttonGroup_x,buttonGroup_y)); 

		Button button_start = (Button)activity.findViewById(R.id.button_start);
		// Each button takes the full group width and 85.4 reference pixels of height; three of
		// them make 256.2, which fills the 256-pixel group.
		button_start.setLayoutParams(new LinearLayout.LayoutParams((int)(buttonGroup_width*1.0),(int)(85.4*activity.getRatioHeight())));
		Button button_ranking = (Button)activity.findViewById(R.id.button_ranking);
		button_ranking.setLayoutParams(new LinearLayout.LayoutParams((int)(buttonGroup_width*1.0),(int)(85.4*activity.getRatioHeight())));
		Button button_more = (Button)activity.findViewById(R.id.button_more);
		button_more.setLayoutParams(new LinearLayout.LayoutParams((int)(buttonGroup_width*1.0),(int)(85.4*activity.getRatioHeight())));
		
		SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		// "" means no name was saved; the field then shows DEFAULT_NAME, which is stored only when
		// a button or the name dialog saves it.
		String name = pref.getString("name","");
		
		EditText edit = (EditText)activity.findViewById(R.id.editText_edit);
		if(!name.equalsIgnoreCase("")){
			edit.setText(name);
		}
		if(name.equalsIgnoreCase("")){
			edit.setText(DEFAULT_NAME);
		}
		
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
		    @Override
		    public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
		        boolean decision = false;
		        // Only the done action is handled. A name equal to the saved one, ignoring case,
		        // opens no dialog, so "PLAYER" after "Player" changes nothing.
		        if ( actionId == EditorInfo.IME_ACTION_DONE)
		        {
		        	decision = false;
		        	EditText edit = (EditText)activity.findViewById(R.id.editText_edit);
					SpannableStringBuilder sb = (SpannableStringBuilder)edit.getText();
					String str = sb.toString();
					
					SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
			    	String saved_name = pref.getString("name","");
			    	if(str.equalsIgnoreCase(saved_name))
			    		decision = false;
			        // Returning true tells the framework the action was consumed; an empty field
			        // opens the "Input name" dialog and returns true.
			        if(str.equalsIgnoreCase(""))
			        	decision = nameless();
			        else if(!str.equalsIgnoreCase(saved_name))
			        	decision = nameCheck();
		        }
		        return decision;
		   }
		});
		// A final copy of the same field, so the anonymous listener can reach it.
		final EditText editFocus = (EditText)activity.findViewById(R.id.editText_edit);
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v,boolean flag){
				// Losing focus hides the soft keyboard. Focus is turned back on either way, which
				// undoes setFocusable(false) from the name dialog's buttons.
				if(flag==false){
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				}
				editFocus.setFocusable(true);
				editFocus.setFocusableInTouchMode(true);
			}
		});
		
		this.adlantis_x = (int)(ADLANTIS_X*activity.getRatioWidth());
		this.adlantis_y = (int)(ADLANTIS_Y*activity.getRatioHeight());
		this.adlantis_width = (int)(ADLANTIS_WIDTH*activity.getRatioWidth());
		this.adlantis_height = (int)(ADLANTIS_HEIGHT*activity.getRatioHeight());
		
		LinearLayout adlantis = (LinearLayout)activity.findViewById(R.id.linearLayoutAdvertise);
		adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width,adlantis_height,adlantis_x,adlantis_y));
		
		Configuration conf = activity.getResources().getConfiguration();
		// The country code of the current locale, compared ignoring case, picks the ad view.
		String language = conf.locale.getCountry();
		     
		if(language.equalsIgnoreCase("JP")){
			// Both ids come from string resources through Integer.parseInt, which throws
			// NumberFormatException if a string is not a whole number.
			AdView adview = AdView.create(activity, Integer.parseInt(activity.getResources().getString(R.string.i_mid)),Integer.parseInt(activity.getResources().getString(R.string.i_asid)));
			adview.setLayoutParams(new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,AbsoluteLayout.LayoutParams.FILL_PARENT,1));
			LinearLayout layout = (LinearLayout)activity.findViewById(R.id.linearLayoutAdvertise);
			layout.addView(adview);
		}else{
			AdlantisView adlantisView = new AdlantisView(activity);
			adlantisView.setLayoutParams(new LinearLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,AbsoluteLayout.LayoutParams.FILL_PARENT,1));
            LinearLayout layout = (LinearLayout)activity.findViewById(R.id.linearLayoutAdvertise);
            layout.addView(adlantisView);
		}

	}
	
	/**
	 * show() does not wait for an answer, so the return value is worked out from the text and
	 * saved name before the user picks. Yes saves the text, No puts the saved name back, and both
	 * take focus off the field.
	 */
	public boolean nameCheck(){
		boolean decision = false;
		
		final EditText edit = (EditText)activity.findViewById(R.id.editText_edit);
		SpannableStringBuilder sb = (SpannableStringBuilder)edit.getText();
		// Final so the Yes handler saves the text as it was when the dialog opened, even if the
		// field changes later.
		final String str = sb.toString();
    	
    	SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
    	String saved_name = pref.getString("name","");
    	
    	new AlertDialog.Builder(activity)
		//アイコンを設定
		.setIcon(R.drawable.icon)
		//タイトル
		.setTitle("Look!")
		//内容
		.setMessage("Change name\ufffdH")
		//ボタン設定
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			//Yesボタンクリック
			public void onClick(DialogInterface dialog, int whichButton) {
				SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("name",str);
				editor.commit();
				edit.setFocusable(false);
				edit.setFocusableInTouchMode(true);
			}
		})
		//ボタン設定
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			//Noボタンクリック
			public void onClick(DialogInterface dialog, int whichButton) {
				SharedPreferences pref = activity.getSharedPreferences("preference",Context.MODE_PRIVATE);
		    	String saved_name = pref.getString("name","");
				edit.setText(saved_name);
				edit.setFocusable(false);
				edit.setFocusableInTouchMode(true);
			}
		})
		//ダイアログ表示
		.show();
    	
    	if(saved_name.equalsIgnoreCase(str))
    		decision = false;
    	// True whenever the text differs from the saved name ignoring case, which is always the
    	// case when it is called from the editor listener.
    	if(!saved_name.equalsIgnoreCase(str))
    		decision = true;
    	
    	return decision;
	}
	

	/**
	 * Shows a prompt whose Yes button does nothing, leaves the field as it is, and always returns
	 * true so the editor action counts as consumed.
	 */
	public boolean nameless(){
		new AlertDialog.Builder(activity)
		//アイコンを設定
		.setIcon(R.drawable.icon)
		//タイトル
		.setTitle("Look!")
		//内容
		.setMessage("Input name")
		//ボタン設定
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			//Yesボタンクリック
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		//ダイアログ表示
		.show();
		
		return true;
	}
	
}

/*
 * Sizes and places two areas on the stage screen, then fills them. At the top is a 480 × 768
 * drawing area holding the SurfaceView, wrapped in a new StageView. Below it, at y = 768, is a 480
 * × 85 ad strip. All of these values are scaled by the activity's ratios and truncated to ints. An
 * ad view chosen from the locale is then added to the strip.
 */
package com.beldavan.stage;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import cross.field.ultraninja.R;

import jp.Adlantis.Android.AdlantisView;
import jp.co.imobile.android.AdView;

public class StageLayout {
	
    //Viewの高さ
    public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    // 描画範囲幅
    public static final int VIEW_WIDTH = 480;
    // 描画範囲高さ
    public static final int VIEW_HEIGHT = 768;
    // 描画範囲X座標
    public static final int VIEW_X = 0;
    // 描画範囲Y座標
    public static final int VIEW_Y = 0;
    
    // 広告範囲幅
    public static final int ADLANTIS_WIDTH = 480;
    // 広告範囲高さ
    public static final int ADLANTIS_HEIGHT = 85;
    // 広告範囲X座標
    public static final int ADLANTIS_X = 0;
    // 広告範囲Y座標
    public static final int ADLANTIS_Y = 768;
    
    
    // 描画Viewクラス
    private StageView view;

    private int view_x = VIEW_X;
    private int view_y = VIEW_Y;
    private int view_width = VIEW_WIDTH;
    private int view_height = VIEW_HEIGHT;
    
    private int adlantis_x = ADLANTIS_X;
    private int adlantis_y = ADLANTIS_Y;
    private int adlantis_width = ADLANTIS_WIDTH;
    private int adlantis_height = ADLANTIS_HEIGHT;
    // アクティビティ定義
    private StageActivity activity;

    /**
     * The context must be a StageActivity whose ratios are already set and whose content view
     * holds the ids used here; any other context type throws ClassCastException.
     */
    public StageLayout(Context context)
    {
        // コンテキストからアクティビティ取得
        this.activity = (StageActivity) context;
        
        
        // 描画範囲を画面比率に合わせる
        view_x = (int)(VIEW_X * activity.getRatioWidth());
        // With ratios of 1.5 and 1.4988 the area is 720 × 1151 at (0, 0), since 768 × 1.4988 is
        // 1151.1 and the cast drops the fraction.
        view_y = (int)(VIEW_Y * activity.getRatioHeight());
        view_width = (int)(VIEW_WIDTH * activity.getRatioWidth());
        view_height = (int)(VIEW_HEIGHT * activity.getRatioHeight());
        
        LinearLayout lnearLayout_surfaceView = (LinearLayout) activity.findViewById(R.id.lnearLayout_surfaceView);
        // AbsoluteLayout params carry an explicit x and y, and they take effect only inside an
        // AbsoluteLayout parent.
        lnearLayout_surfaceView.setLayoutParams(new AbsoluteLayout.LayoutParams(view_width, view_height, view_x, view_y));

        SurfaceView sv = (SurfaceView)activity.findViewById(R.id.surfaceView);

        // The StageView is created only here, and the activity reaches it through getView to pass
        // on touches.
        this.setView(new StageView(activity, sv));

        adlantis_x = (int)(ADLANTIS_X * activity.getRatioWidth());
        // The strip starts where the drawing area ends. With the same ratios it sits at y 1151 and
        // is 720 wide and 127 high (85 × 1.4988 = 127.4).
        adlantis_y = (int)(ADLANTIS_Y * activity.getRatioHeight());
        adlantis_width = (int)(ADLANTIS_WIDTH * activity.getRatioWidth());
        adlantis_height = (int)(ADLANTIS_HEIGHT * activity.getRatioHeight());

        // ちっちゃい広告
        LinearLayout adlantis = (LinearLayout) activity.findViewById(R.id.linearLayout_Adlantis);
        adlantis.setLayoutParams(new AbsoluteLayout.LayoutParams(adlantis_width, adlantis_height, adlantis_x, adlantis_y));
        
 
      	// 広告表示
      	if (activity.getResources().getConfiguration().locale.
      		getCountry().equalsIgnoreCase("JP")) {
      		// Chosen by the locale's country code only. The i_mid and i_asid strings are parsed as
      		// integers, so they must hold numeric text.
      		AdView adView = AdView.create(activity,
      				Integer.parseInt(activity.getResources().getString(R.string.i_mid)),
      				Integer.parseInt(activity.getResources().getString(R.string.i_asid)));
      		// Fill-parent sizes with weight 1 let the ad view take up the whole strip.
      		adView.setLayoutParams(
      		new LinearLayout.LayoutParams(
      			LayoutParams.FILL_PARENT,
      			LayoutParams.FILL_PARENT,
      			1));
      		((LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis)).
      		addView(adView);
      	}
      	else {
	    	// Every country other than JP gets the AdlantisView, added to the same strip
	    	// container.
	    	AdlantisView adlantisView = new AdlantisView(activity);
	    	adlantisView.setLayoutParams(
					new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT,
						1));
			((LinearLayout)activity.findViewById(R.id.linearLayout_Adlantis)).
			addView(adlantisView);
      	}
      	

    }

	public void setView(StageView view) {
		this.view = view;
	}

	public StageView getView() {
		return view;
	}
    
}

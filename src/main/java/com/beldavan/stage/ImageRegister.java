/*
 * Gives each game image a fixed integer id and turns the ids into drawables. getImage loads every
 * image from the app resources into one array in which each image's position equals its id, so
 * callers index that array with the constants below. The class is a SurfaceView only so that it
 * can call the view's getResources, which means it needs a live Context when it is built. Level
 * and Point get digit images by adding a digit to LOGO_0 or LEVEL_0.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;

import cross.field.ultraninja.R;

// イメージの登録
public class ImageRegister extends SurfaceView {
	// 連番ラベル
	public static final int BG_MAIN = 0;
	public static final int PLAYER_UP00 = 1;
	public static final int PLAYER_DOWN00 = 2;
	public static final int PLAYER_RUN00 = 3;
	public static final int PLAYER_RUN01 = 4;
	public static final int BLOCK = 5;
	public static final int BUTTON = 6;
	public static final int BUTTON_BACK = 7;
	public static final int GAUGE = 8;
	public static final int METER = 9;
	public static final int METER_BACK = 10;
	public static final int COIN = 11;
	public static final int LOGO_JUMP = 12;
	public static final int LOGO_PUSH = 13;
	public static final int LOGO_LEVEL = 14;
	public static final int LOGO_LEVELUP = 15;
	/**
	 * LOGO_0 to LOGO_9 must stay consecutive, because Point computes a digit's id as LOGO_0 plus
	 * the digit; for example, LOGO_0 + 7 gives LOGO_7, which is 23.
	 */
	public static final int LOGO_0 = 16;
	public static final int LOGO_1 = 17;
	public static final int LOGO_2 = 18;
	public static final int LOGO_3 = 19;
	public static final int LOGO_4 = 20;
	public static final int LOGO_5 = 21;
	public static final int LOGO_6 = 22;
	public static final int LOGO_7 = 23;
	public static final int LOGO_8 = 24;
	public static final int LOGO_9 = 25;
	/**
	 * LEVEL_0 to LEVEL_9 follow the same layout, which Level relies on: LEVEL_0 + 3 is LEVEL_3,
	 * which is 29.
	 */
	public static final int LEVEL_0 = 26;
	public static final int LEVEL_1 = 27;
	public static final int LEVEL_2 = 28;
	public static final int LEVEL_3 = 29;
	public static final int LEVEL_4 = 30;
	public static final int LEVEL_5 = 31;
	public static final int LEVEL_6 = 32;
	public static final int LEVEL_7 = 33;
	public static final int LEVEL_8 = 34;
	public static final int LEVEL_9 = 35;	
	/**
	 * Equals the number of entries that getImage returns, 36, which is one past the last id.
	 */
	public static final int MAX = 36;

	public ImageRegister(Context context) {
		super(context);
	}

	// イメージ登録
	public void setImage() {

	}
	
	// イメージ設定
	public Drawable[] getImage(){
		Resources r = getResources();
		// Entries must stay in exactly the order of the id constants, with bg_main at 0 and
		// level_9 at 35, so adding, removing or reordering an image means changing both the array
		// and the ids.
		Drawable[] image = {
			r.getDrawable(R.drawable.bg_main),
			r.getDrawable(R.drawable.ninja_up00),
			r.getDrawable(R.drawable.ninja_down00),
			r.getDrawable(R.drawable.ninja_run00),
			r.getDrawable(R.drawable.ninja_run01),
			r.getDrawable(R.drawable.block),
			r.getDrawable(R.drawable.button),
			r.getDrawable(R.drawable.button_back),
			r.getDrawable(R.drawable.gauge),
			r.getDrawable(R.drawable.meter),
			r.getDrawable(R.drawable.meter_back),
			r.getDrawable(R.drawable.coin),
			r.getDrawable(R.drawable.logo_jump),
			r.getDrawable(R.drawable.logo_push),
			r.getDrawable(R.drawable.logo_level),
			r.getDrawable(R.drawable.logo_levelup),
			r.getDrawable(R.drawable.logo_0),
			r.getDrawable(R.drawable.logo_1),
			r.getDrawable(R.drawable.logo_2),
			r.getDrawable(R.drawable.logo_3),
			r.getDrawable(R.drawable.logo_4),
			r.getDrawable(R.drawable.logo_5),
			r.getDrawable(R.drawable.logo_6),
			r.getDrawable(R.drawable.logo_7),
			r.getDrawable(R.drawable.logo_8),
			r.getDrawable(R.drawable.logo_9),
			r.getDrawable(R.drawable.level_0),
			r.getDrawable(R.drawable.level_1),
			r.getDrawable(R.drawable.level_2),
			r.getDrawable(R.drawable.level_3),
			r.getDrawable(R.drawable.level_4),
			r.getDrawable(R.drawable.level_5),
			r.getDrawable(R.drawable.level_6),
			r.getDrawable(R.drawable.level_7),
			r.getDrawable(R.drawable.level_8),
			r.getDrawable(R.drawable.level_9),			
		};
		return image;
	}

}

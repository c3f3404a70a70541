/*
 * Tracks the player's level and experience, kept in the preference file, and draws the level logo,
 * the level number, a progress meter and a timed level-up banner. The constructor loads exp and
 * the current level's bounds exp_min and exp_max; addExp moves them and saves all four values
 * together. action counts the banner down each frame and draw paints it while the count is
 * positive. Positions are base-layout values scaled by the Graphics ratios.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.SharedPreferences;

import static cross.field.ultraninja.PreferenceKeys.EXP;
import static cross.field.ultraninja.PreferenceKeys.EXP_MAX;
import static cross.field.ultraninja.PreferenceKeys.EXP_MIN;
import static cross.field.ultraninja.PreferenceKeys.LEVEL;
import static cross.field.ultraninja.PreferenceKeys.PREFERENCE;

/**
 * The player's level and experience. Each coin is one point of experience; a level needs 10 more
 * than the one before, the first 10. The values are kept in the preference file between plays.
 */
public class LevelManager {

	/**
	 * Growth of each level's span: level 1 spans 10 points, level 2 spans 20, level 3 spans 30,
	 * and so on.
	 */
	public static final int EXP_STEP = 10;
	// LEVELUP表示フレーム数
	public static final int LEVELUP_TIME = 20;

	/**
	 * Base-layout coordinates, multiplied by the width or height ratio at construction.
	 */
	public static final float LOGO_X = 10;
	public static final float LOGO_Y = 8;
	public static final float LOGO_W = 100;
	public static final float LOGO_H = 25;
	public static final float LEVEL_X = 170;
	public static final float LEVEL_W = 25;
	public static final float LEVELUP_X = 150;
	public static final float LEVELUP_Y = 300;
	public static final float LEVELUP_W = 180;
	public static final float LEVELUP_H = 36;

	private Graphics g;
	private StageActivity activity;
	private Level level;
	private MeterManager meter;
	private BaseObject logo;
	private BaseObject levelup;
	private int exp, exp_max, exp_min;
	private int levelup_time = 0;

	public LevelManager(Graphics g, StageActivity activity) {
		this.g = g;
		this.activity = activity;

		SharedPreferences pref = activity.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
		exp = pref.getInt(EXP, 0);
		exp_min = pref.getInt(EXP_MIN, 0);
		// With nothing stored, a new player has level 1 and the range 0 to 10.
		exp_max = pref.getInt(EXP_MAX, EXP_STEP);

		logo = new BaseObject(g, ImageRegister.LOGO_LEVEL, LOGO_X * g.getRatioWidth(), LOGO_Y * g.getRatioHeight(), LOGO_W * g.getRatioWidth(), LOGO_H * g.getRatioHeight());
		levelup = new BaseObject(g, ImageRegister.LOGO_LEVELUP, LEVELUP_X * g.getRatioWidth(), LEVELUP_Y * g.getRatioHeight(), LEVELUP_W * g.getRatioWidth(), LEVELUP_H * g.getRatioHeight());
		// The level number shares the logo's row and height.
		level = new Level(g, LEVEL_X * g.getRatioWidth(), LOGO_Y * g.getRatioHeight(), LEVEL_W * g.getRatioWidth(), LOGO_H * g.getRatioHeight());
		level.setLevel(pref.getInt(LEVEL, 1));
		meter = new MeterManager(g);
		resizeMeter();
	}

	public void addExp(int add) {
		// Zero or negative gains change nothing and write nothing.
		if (add <= 0)
			return;
		exp += add;
		// A loop, not an if, so one large gain can pass several levels; each pass makes the old
		// top the new bottom and widens the span by EXP_STEP. Example: exp 9 plus 1 is 10,
		// reaching exp_max 10, so need = 10 - 0 + 10 = 20, exp_min becomes 10 and exp_max 30.
		while (exp >= exp_max) {
			level.addLevel(1);
			int need = exp_max - exp_min + EXP_STEP;
			exp_min = exp_max;
			exp_max += need;
			// Restarts the countdown, so the banner shows for LEVELUP_TIME action calls after the
			// last level gained.
			levelup_time = LEVELUP_TIME;
		}
		resizeMeter();

		// All four values are written together on every gain, so the next stage resumes from the
		// same point.
		SharedPreferences.Editor editor = activity.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit();
		editor.putInt(LEVEL, (int)level.getLevel());
		editor.putInt(EXP, exp);
		editor.putInt(EXP_MAX, exp_max);
		editor.putInt(EXP_MIN, exp_min);
		editor.commit();
	}

	// メーターの幅を経験値に合わせる
	public void resizeMeter() {
		// Fraction of the current span reached, times the full meter width. Example: exp 5 in the
		// range 0 to 10 gives half the width. While the values come from addExp or the defaults,
		// each span is at least 10, so the divisor is not zero.
		meter.getMeter().setW(MeterManager.METER_W * g.getRatioWidth() * (exp - exp_min) / (exp_max - exp_min));
	}

	public void action() {
		// Called once a frame; stops at zero, which hides the banner.
		if (levelup_time > 0)
			levelup_time--;
	}

	public void draw() {
		logo.draw();
		level.draw();
		meter.draw();
		if (levelup_time > 0)
			levelup.draw();
	}
}

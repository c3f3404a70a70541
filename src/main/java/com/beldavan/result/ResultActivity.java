/*
 * Shows the last play's score, the best score and today's record from the preference file, marking
 * the last two when their flags are set. Retry, title and the back key all go through setScene,
 * which stores the next scene and finishes this activity.
 */
package com.beldavan.result;

import static cross.field.ultraninja.PreferenceKeys.BEST_FLAG;
import static cross.field.ultraninja.PreferenceKeys.DAILY_FLAG;
import static cross.field.ultraninja.PreferenceKeys.DAILY_RECORD;
import static cross.field.ultraninja.PreferenceKeys.PREFERENCE;
import static cross.field.ultraninja.PreferenceKeys.SCENE;
import static cross.field.ultraninja.PreferenceKeys.SCORE;
import static cross.field.ultraninja.PreferenceKeys.SCORE_CURRENT;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cross.field.ultraninja.MainActivity;
import cross.field.ultraninja.R;

/**
 * Result screen: this play's score, the best and today's record as StageView saved them. The
 * choice is stored under "scene" and the activity finishes, so MainActivity opens the next screen.
 */
public class ResultActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.result);

		SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
		// Appended to the best and today lines only when the matching flag is true; missing values
		// show as 0 with no mark.
		String mark = getString(R.string.mark);
		((TextView)findViewById(R.id.textView_score)).setText(getString(R.string.score, pref.getLong(SCORE_CURRENT, 0)));
		((TextView)findViewById(R.id.textView_best)).setText(getString(R.string.best, pref.getLong(SCORE + 0, 0))
				+ (pref.getBoolean(BEST_FLAG, false) ? mark : ""));
		((TextView)findViewById(R.id.textView_daily)).setText(getString(R.string.daily, pref.getInt(DAILY_RECORD, 0))
				+ (pref.getBoolean(DAILY_FLAG, false) ? mark : ""));
	}

	/**
	 * Button handler: stores the stage scene, so the play starts again.
	 */
	public void buttonRetry(View v) {
		setScene(MainActivity.STAGE);
	}

	/**
	 * Button handler: stores the title scene.
	 */
	public void buttonTitle(View v) {
		setScene(MainActivity.TITLE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back acts like the title button, on key down only.
			setScene(MainActivity.TITLE);
		}
		return super.dispatchKeyEvent(e);
	}

	/**
	 * Shared by all three exits: commit() writes synchronously, so the scene is stored before
	 * finish() ends the activity.
	 */
	private void setScene(int scene) {
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE, MODE_PRIVATE).edit();
		editor.putInt(SCENE, scene);
		editor.commit();
		finish();
	}
}

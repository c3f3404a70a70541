/*
 * Shows the saved player name and a numbered list of the scores stored under SCORE+0, SCORE+1 and
 * so on in the preference file. The back key writes the title scene into the same file before
 * finishing, so whatever reads SCENE next picks the title.
 */
package com.beldavan.ranking;

import static cross.field.ultraninja.PreferenceKeys.NAME;
import static cross.field.ultraninja.PreferenceKeys.PREFERENCE;
import static cross.field.ultraninja.PreferenceKeys.SCENE;
import static cross.field.ultraninja.PreferenceKeys.SCORE;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cross.field.ultraninja.MainActivity;
import cross.field.ultraninja.R;

/**
 * Ranking screen: the saved name and the scores StageView keeps as score0, score1, ... best first.
 */
public class RankingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ranking);

		SharedPreferences pref = getSharedPreferences(PREFERENCE, MODE_PRIVATE);
		((TextView)findViewById(R.id.textView_name)).setText(pref.getString(NAME, ""));

		// As StageView reads them: up to the first missing key, at most 100.
		StringBuilder ranking = new StringBuilder();
		for (int i = 0; i < 100; i++) {
			// -1 stands for a missing key, so the list ends at the first gap; later keys are never
			// read.
			long score = pref.getLong(SCORE + i, -1);
			if (score == -1)
				break;
			if (i > 0)
				ranking.append('\n');
			// Example: score0=300 and score1=200 give "1. 300\n2. 200", with a newline only
			// between entries, never after the last.
			ranking.append(i + 1).append(". ").append(score);
		}
		((TextView)findViewById(R.id.textView_ranking)).setText(ranking.length() == 0 ? getString(R.string.no_score) : ranking);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only the press, not the release, stores the scene and finishes.
		if (e.getAction() == KeyEvent.ACTION_DOWN && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			SharedPreferences.Editor editor = getSharedPreferences(PREFERENCE, MODE_PRIVATE).edit();
			editor.putInt(SCENE, MainActivity.TITLE);
			// commit() writes synchronously, so the scene is stored before finish() runs.
			editor.commit();
			finish();
		}
		// The event still goes on to the default handling after the back press is dealt with here.
		return super.dispatchKeyEvent(e);
	}
}

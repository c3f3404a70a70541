package com.beldavan.ranking;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavan.title.TitleActivity;

import cross.field.ultraninja.Device;
import cross.field.ultraninja.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	private final Device device = new Device();
	private final SharedPreferences pref = device.app.getSharedPreferences("preference", 0);

	@After
	public void close() {
		device.close();
	}

	private String text(int id) {
		return ((TextView)device.top().findViewById(id)).getText().toString();
	}

	@Test
	public void rankingFromTheTitleListsTheScoresBestFirstUnderTheNameAndBackReturns() {
		// As three plays save them; score4 stands past the first missing key.
		pref.edit().putLong("score0", 300).putLong("score1", 200).putLong("score2", 100).putLong("score4", 50).commit();
		device.launch();
		((EditText)device.top().findViewById(R.id.editText_edit)).setText("Ken");
		assertTrue(device.click(R.id.button_ranking).top() instanceof RankingActivity);
		assertEquals("Ken", pref.getString("name", null));
		assertEquals("Ken", text(R.id.textView_name));
		assertEquals("1. 300\n2. 200\n3. 100", text(R.id.textView_ranking));

		assertTrue(device.back().top() instanceof TitleActivity);
		assertEquals(1, pref.getInt("scene", -1));
	}

	@Test
	public void withNoScoreTheRankingSaysSo() {
		device.launch().click(R.id.button_ranking);
		assertEquals("Player", text(R.id.textView_name));
		assertEquals("No score yet", text(R.id.textView_ranking));
	}
}

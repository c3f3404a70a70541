/*
 * Checks the ranking screen: scores are read up to the first missing key, the name typed on the
 * title is saved and shown, back returns to the title, and an empty record shows a placeholder.
 */
package com.beldavan.ranking;

import static org.junit.Assert.*;

import android.widget.EditText;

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

	@After
	public void close() {
		device.close();
	}

	@Test
	public void rankingFromTheTitleListsTheScoresBestFirstUnderTheNameAndBackReturns() {
		// As three plays save them; score4 stands past the first missing key.
		device.pref.edit().putLong("score0", 300).putLong("score1", 200).putLong("score2", 100).putLong("score4", 50).commit();
		// The title must be open so a name can be typed before the ranking opens.
		device.launch();
		((EditText)device.top().findViewById(R.id.editText_edit)).setText("Ken");
		assertTrue(device.click(R.id.button_ranking).top() instanceof RankingActivity);
		// Opening the ranking saves the typed name first.
		assertEquals("Ken", device.pref.getString("name", null));
		assertEquals("Ken", device.text(R.id.textView_name));
		// score4 is absent from the text because score3 is missing and the read stops there.
		assertEquals("1. 300\n2. 200\n3. 100", device.text(R.id.textView_ranking));

		assertTrue(device.back().top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
	}

	@Test
	public void withNoScoreTheRankingSaysSo() {
		device.launch().click(R.id.button_ranking);
		// With no saved name, the title fills in a default that the ranking then shows.
		assertEquals("Player", device.text(R.id.textView_name));
		assertEquals("No score yet", device.text(R.id.textView_ranking));
	}
}

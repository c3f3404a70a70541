/*
 * Checks the result screen after real plays: the first play beats a stored best of 1 and replaces
 * yesterday's record, so both lines are marked; a retry that scores the same shows no marks; the
 * title button and back both lead to the title with scene 1 stored.
 */
package com.beldavan.result;

import static org.junit.Assert.*;


import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

import cross.field.ultraninja.Device;
import cross.field.ultraninja.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	private final Device device = new Device();

	@After
	public void close() {
		device.close();
	}

	@Test
	public void twoPlaysShowTheirScoresWithTheRightMarksAndRetryAndTitleLeadWhereTheySay() throws Exception {
		// A play of yesterday's, saved as the stage saves it.
		device.pref.edit().putLong("score0", 1).putInt("daily.record", 1).putLong("daily.time", System.currentTimeMillis() / 86400000 - 1).commit();
		// awaitFinish lets the stage's own game loop run until the stage finishes itself and the
		// result screen opens.
		device.launch().click(R.id.button_start).awaitFinish();
		assertTrue(device.top() instanceof ResultActivity);
		// The shown score is compared with the stored one, not with a fixed number.
		long score = device.pref.getLong("score.current", -1);
		assertEquals("Score: " + score, device.text(R.id.textView_score));
		// The test expects the play to beat the stored best of 1.
		assertEquals("Best: " + score + " NEW!", device.text(R.id.textView_best));
		// A new best is today's record too, and both are marked.
		assertEquals("Today: " + score + " NEW!", device.text(R.id.textView_daily));

		assertTrue(device.click(R.id.button_retry).top() instanceof StageActivity);
		device.awaitFinish();
		// The retry is expected to score the same, which ties the best and today's record, so
		// neither line gets a mark.
		assertEquals("Score: " + score, device.text(R.id.textView_score));
		assertEquals("Best: " + score, device.text(R.id.textView_best));
		assertEquals("Today: " + score, device.text(R.id.textView_daily));

		assertTrue(device.click(R.id.button_title).top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
	}

	@Test
	public void backOnTheResultLeadsToTheTitle() {
		// Opened with nothing saved, the screen still lets back lead to the title.
		device.launch().open(ResultActivity.class).back();
		assertTrue(device.top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
	}
}

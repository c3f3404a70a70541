/*
 * Checks the title screen and the main activity that opens it: the first launch, the default name,
 * the ad chosen by locale, the page-view log, the name checks on done, start and ranking, and back
 * ending the program with scene 5 stored.
 */
package com.beldavan.title;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.stage.StageActivity;

import cross.field.ultraninja.Device;
import cross.field.ultraninja.MainActivity;
import cross.field.ultraninja.R;
import jp.Adlantis.Android.AdlantisView;
import jp.co.imobile.android.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	private final Device device = new Device();

	@After
	public void close() {
		device.close();
	}

	private EditText name() {
		return (EditText)device.top().findViewById(R.id.editText_edit);
	}

	private LinearLayout band(int id) {
		return (LinearLayout)device.top().findViewById(id);
	}

	/**
	 * The dialog most recently shown, seen through its shadow.
	 */
	private ShadowAlertDialog dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void launchOpensTheTitleWithPlayerAnAdAndThePageView() {
		// MainActivity on its own, with setup() only: exactly one start, the title, is expected.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(TitleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A second read is null, so no other start was queued.
		assertNull(shadowOf(main).getNextStartedActivity());

		device.launch();
		assertTrue(device.top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
		assertEquals("Player", name().getText().toString());
		assertTrue(band(R.id.linearLayoutAdvertise).getChildAt(0) instanceof AdlantisView);
		boolean tracked = false;
		// The tracker's page view is looked for in the log records Robolectric keeps.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			tracked |= item.msg.endsWith("page Title");
		assertTrue(tracked);
	}

	@Test
	@Config(qualifiers = "+ja-rJP")
	public void inJapanTheTitleAndTheStageShowTheImobileAd() {
		// A Japanese locale switches both the title and the stage to the other ad view.
		device.pref.edit().putString("name", "Ken").commit();
		device.launch();
		assertEquals("Ken", name().getText().toString());
		assertTrue(band(R.id.linearLayoutAdvertise).getChildAt(0) instanceof AdView);
		device.click(R.id.button_start);
		assertTrue(band(R.id.linearLayout_Adlantis).getChildAt(0) instanceof AdView);
	}

	@Test
	public void doneRefusesAnEmptyNameAndAsksBeforeChangingIt() {
		device.pref.edit().putString("name", "Ken").commit();
		device.launch();
		EditText edit = name();
		// The listener is taken from the view, so done can be sent without a keyboard.
		TextView.OnEditorActionListener done = shadowOf(edit).getOnEditorActionListener();

		edit.setText("");
		// true means the action was handled; an empty name brings an error dialog.
		assertTrue(done.onEditorAction(edit, EditorInfo.IME_ACTION_DONE, null));
		assertEquals("Input name", dialog().getMessage());

		ShadowAlertDialog.reset();
		edit.setText("Ken");
		// An unchanged name is not handled here and brings no dialog.
		assertFalse(done.onEditorAction(edit, EditorInfo.IME_ACTION_DONE, null));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		edit.setText("Bob");
		assertTrue(done.onEditorAction(edit, EditorInfo.IME_ACTION_DONE, null));
		assertTrue(dialog().getMessage().toString().startsWith("Change name"));
		// Answering no puts the old name back in the field.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted to the main looper before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ken", edit.getText().toString());

		edit.setText("Bob");
		done.onEditorAction(edit, EditorInfo.IME_ACTION_DONE, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Answering yes stores the new name.
		assertEquals("Bob", device.pref.getString("name", null));
	}

	@Test
	public void startSavesTheTypedNameAndOpensTheStage() {
		device.launch();
		name().setText("Ken");
		device.click(R.id.button_start);
		assertTrue(device.top() instanceof StageActivity);
		assertEquals("Ken", device.pref.getString("name", null));
		assertEquals(2, device.pref.getInt("scene", -1));
	}

	@Test
	public void startAndRankingRefuseAnEmptyName() {
		device.launch();
		name().setText("");
		// Both buttons act alike on an empty name: a dialog, no move, nothing saved, and the scene
		// stays 1.
		for (int button : new int[] {R.id.button_start, R.id.button_ranking}) {
			ShadowAlertDialog.reset();
			device.click(button);
			assertEquals("Error", dialog().getTitle());
			assertEquals("Input name", dialog().getMessage());
			assertTrue(device.top() instanceof TitleActivity);
			assertFalse(device.pref.contains("name"));
			assertEquals(1, device.pref.getInt("scene", -1));
		}
	}

	@Test
	public void backOnTheTitleEndsTheProgram() {
		device.launch().back();
		// Back on the title empties the stack and stores scene 5.
		assertNull(device.top());
		assertEquals(5, device.pref.getInt("scene", -1));
	}

	@Test
	public void backOnMainStoresEndAndFinishes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Sent straight to the main activity, with no title above it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertEquals(5, device.pref.getInt("scene", -1));
	}
}

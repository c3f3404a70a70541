/*
 * Checks the apps screen: opened from the title, it lists one app, a tap sends a view intent for a
 * store link, and back returns to the title with scene 1 stored.
 */
package com.beldavan.more;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.beldavan.title.TitleActivity;

import cross.field.ultraninja.Device;
import cross.field.ultraninja.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private final Device device = new Device();

	@After
	public void close() {
		device.close();
	}

	@Test
	public void moreFromTheTitleListsTheAppsAndATapAsksToOpenTheLink() {
		assertTrue(device.launch().click(R.id.button_more).top() instanceof MoreActivity);
		ListView list = (ListView)device.top().findViewById(R.id.listView_more);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Ninja", list.getAdapter().getItem(0));
		// The listener reads only the position, so a null view is enough here.
		list.performItemClick(null, 0, 0);
		device.settle();
		// An intent that names no component is kept in outside rather than started as an activity.
		Intent link = device.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=cross.field.ultraninja", link.getDataString());

		// MoreActivity has no back handling of its own, yet the title is expected to store scene 1
		// when it resumes.
		assertTrue(device.back().top() instanceof TitleActivity);
		assertEquals(1, device.pref.getInt("scene", -1));
	}
}

/*
 * Wraps a Google Analytics tracker. The constructor starts it with ID and the given context. Each
 * tracking call records one page view or event and dispatches it immediately, not in a batch.
 */
package cross.field.ultraninja;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	public static final String ID = "";
	private GoogleAnalyticsTracker tracker;
	
	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
		this.tracker.start(ID, context);
	}
	
	public void trackPageView(String page) {
		this.tracker.trackPageView(page);
		this.tracker.dispatch();
	}
	
	public void trackEvent(String category, String action, String label, int value) {
		this.tracker.trackEvent(category, action, label, value);
		this.tracker.dispatch();
	}
}

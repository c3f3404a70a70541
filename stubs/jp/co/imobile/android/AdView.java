/*
 * Stand-in for the i-mobile ad view, whose SDK no package registry serves: a plain "Ad"
 * placeholder for the given media and spot ids.
 */
package jp.co.imobile.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public static AdView create(Context context, int mediaId, int spotId) {
		return new AdView(context);
	}
}

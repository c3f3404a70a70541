/*
 * Stand-in for the Adlantis ad view, whose SDK no package registry serves: a plain "Ad"
 * placeholder in the place the ad takes.
 */
package jp.Adlantis.Android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdlantisView extends TextView {
	public AdlantisView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}

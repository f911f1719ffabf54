/*
 * Stand-in for the AndC SDK's banner (an ad service, not rebuilt): a plain blue bar while ads run,
 * grey while they are stopped.
 */
package jp.co.cyberquest.andc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AdBanner extends View {
	public AdBanner(Context context) {
		super(context);
		setStarted(false);
	}

	int startedColor() {
		return Color.BLUE;
	}

	void setStarted(boolean started) {
		setBackgroundColor(started ? startedColor() : Color.GRAY);
	}

	/** Sizes and margins are in dip. */
	public FrameLayout.LayoutParams getParam(Activity activity, int height, int width, int gravity,
			int left, int top, int right, int bottom) {
		float density = activity.getResources().getDisplayMetrics().density;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				Math.round(width * density), Math.round(height * density), gravity);
		params.setMargins(Math.round(left * density), Math.round(top * density),
				Math.round(right * density), Math.round(bottom * density));
		return params;
	}
}

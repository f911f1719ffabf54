/*
 * Stand-in for the AndC SDK's rectangle banner (an ad service, not rebuilt): green while ads run.
 */
package jp.co.cyberquest.andc;

import android.content.Context;
import android.graphics.Color;

public class AdRectangleBanner extends AdBanner {
	public AdRectangleBanner(Context context) {
		super(context);
	}

	@Override
	int startedColor() {
		return Color.GREEN;
	}
}

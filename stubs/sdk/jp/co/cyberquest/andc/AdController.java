/*
 * Stand-in for the AndC SDK's controller (an ad service, not rebuilt): start() and stop() turn its
 * locations' banners on and off, which shows in their colour.
 */
package jp.co.cyberquest.andc;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberquest.andc.inter.Interstitial;

public class AdController {
	private final List<AdLocation> mLocations = new ArrayList<AdLocation>();
	private boolean mStarted = false;

	public static void setAdInfo(Activity activity) {
	}

	public void add(AdLocation location) {
		mLocations.add(location);
		location.setStarted(mStarted);
	}

	public void start() {
		setStarted(true);
	}

	public void stop() {
		setStarted(false);
	}

	private void setStarted(boolean started) {
		mStarted = started;
		for (AdLocation location : mLocations) {
			location.setStarted(started);
		}
	}

	public Interstitial createInterstitial(Activity activity, String id) {
		return new Interstitial(activity, id);
	}
}

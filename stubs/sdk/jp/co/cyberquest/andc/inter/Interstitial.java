/*
 * Stand-in for the AndC SDK's interstitial (an ad service, not rebuilt): show() opens a dialog
 * naming its location id.
 */
package jp.co.cyberquest.andc.inter;

import android.app.Activity;
import android.app.AlertDialog;

public class Interstitial {
	private final Activity mActivity;
	private final String mId;

	public Interstitial(Activity activity, String id) {
		mActivity = activity;
		mId = id;
	}

	public void show() {
		new AlertDialog.Builder(mActivity).setMessage(mId).show();
	}
}

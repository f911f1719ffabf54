/*
 * Stand-in for AdMob's interstitial (an ad service, not rebuilt): a load answers later on the UI
 * thread, loaded for a unit id and failed for an empty one; show() opens a dialog naming the unit,
 * and closing it closes the ad.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdUnitId == null || mAdUnitId.isEmpty()) {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					mLoaded = true;
					mAdListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mAdUnitId).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				mAdListener.onAdClosed();
			}
		});
		dialog.show();
		mAdListener.onAdOpened();
	}
}

/*
 * Wraps one Google Mobile Ads interstitial for the Cocos2d-x game. createAd builds and loads it,
 * showAd displays it once it has loaded, and loadAd requests a fresh one. Every entry point posts
 * its work to the UI thread of the Cocos2dx activity. One shared listener forwards each ad event
 * to the native callbacks and starts a reload whenever the ad is closed.
 */
package com.belritro.AndCModule;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndCIsModule {
    /**
     * The single interstitial, shared by every method. It stays null until createAd's runnable has
     * run, so showAd and loadAd do nothing before then.
     */
    private static InterstitialAd _isAdView = null;

    //広告コールバック関数
    public static native void onAdLoaded();
    public static native void onAdFailedToLoad();
    public static native void onAdOpened();
    public static native void onAdClosed();
    public static native void onAdLeftApplication();

    //広告作成＆設置
    public static void createAd(final String unitID) {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each createAd call replaces the previous interstitial, and the listener is
                // attached before the first load so that no load event is missed.
                _isAdView = new InterstitialAd(activity);
                _isAdView.setAdUnitId(unitID);
                _isAdView.setAdListener(sAdListener);
                AdRequest adRequest = new AdRequest.Builder().build();
                _isAdView.loadAd(adRequest);
            }
        });
    }

    public static void  showAd() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show request that arrives before the ad has loaded is logged and dropped. It
                // is not queued, so the caller must retry, for example after onAdLoaded fires.
                if (_isAdView != null){
                    if (_isAdView.isLoaded()){
                        _isAdView.show();
                    }else{
                        Log.d("AdmobIsModule", "Is show error:[not loaded]");
                    }
                }
            }
        });
    }

    public static void  loadAd() {
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_isAdView != null){
                    // An ad that is already loaded is kept unshown, so calling this repeatedly
                    // does not throw away a ready ad.
                    if (_isAdView.isLoaded()==false){
                        AdRequest adRequest = new AdRequest.Builder().build();
                        _isAdView.loadAd(adRequest);
                    }
                }
            }
        });
    }

    /**
     * Each override logs on the Java side and then calls the matching native method, so the native
     * code receives every SDK event under the same name.
     */
    private static AdListener sAdListener = new AdListener () {
        @Override
        public void onAdLoaded() {
            Log.d("AdmobIsModule", "広告取得成功[java側]");
            AndCIsModule.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.d("AdmobIsModule", "広告取得失敗[java側]");
            // Only these four known codes get a detailed log line. Any other code falls through
            // with just the generic failure log.
            if (errorCode==AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                Log.d("AdmobIsModule", "広告取得失敗[ERROR_CODE_INTERNAL_ERROR]");
            }else if (errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST) {
                Log.d("AdmobIsModule", "広告取得失敗[ERROR_CODE_INVALID_REQUEST]");
            }else if (errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR) {
                Log.d("AdmobIsModule", "広告取得失敗[ERROR_CODE_NETWORK_ERROR]");
            }else if (errorCode==AdRequest.ERROR_CODE_NO_FILL) {
                Log.d("AdmobIsModule", "広告取得失敗[ERROR_CODE_NO_FILL]");
            }
            // The native side is told about every failure, whatever its code, and receives no
            // code.
            AndCIsModule.onAdFailedToLoad();
        }

        @Override
        public void onAdOpened() {
            Log.d("AdmobIsModule", "onAdOpened[java側]");
            AndCIsModule.onAdOpened();
        }

        @Override
        public void onAdClosed() {
            Log.d("AdmobIsModule", "onAdClosed[java側]");
            Log.d("AdmobIsModule", "start reload");
            // A shown interstitial is no longer loaded, so loadAd's check passes and the next ad
            // starts loading before the native side hears about the close.
            loadAd();
            AndCIsModule.onAdClosed();
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("AdmobIsModule", "onAdLeftApplication[java側]");
            AndCIsModule.onAdLeftApplication();
        }
    };

}

/*
 * Places banner, rectangle and interstitial ads from an external ad library onto the Cocos2dx
 * activity. initAd must run before any create or preload call, because those calls add locations
 * to, or request interstitials from, the controller it builds. Each create call sizes its banner
 * from the screen width, attaches it as an overlay, registers it with the controller and hides it
 * at once. The show and hide calls only toggle visibility. Every entry point posts to the UI
 * thread, so calls made from a single thread run in the order they were made.
 */
package com.belritro.AndCModule;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.cyberquest.andc.AdBanner;
import jp.co.cyberquest.andc.AdController;
import jp.co.cyberquest.andc.AdLocation;
import jp.co.cyberquest.andc.AdRectangleBanner;
import jp.co.cyberquest.andc.inter.Interstitial;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndCModule {
    /**
     * Created by initAd. startAdAll and stopAdAll check it for null, but the create and preload
     * calls use it directly and so require initAd to have run first.
     */
    private static AdController _adController = null;
    private static AdBanner _adBannerBottom = null;
    private static AdBanner _adBannerTop = null;
    private static AdBanner _adBannerRectangle = null;
    /**
     * Filled by preloadIdAd. showIS picks one of these four by a 1-based index.
     */
    private static Interstitial  _adIsView1 = null;
    private static Interstitial  _adIsView2 = null;
    private static Interstitial  _adIsView3 = null;
    private static Interstitial  _adIsView4 = null;
    
    public static void initAd(){
        Log.d("AndCModule", "initAd");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _adController=new AdController();
                AdController.setAdInfo(activity);
            }
        });
    }
    
    public static void startAdAll(){
        Log.d("AndCModule", "startAdAll");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before initAd's runnable has run, starting or stopping is silently skipped.
                if (_adController!=null){
                    _adController.start();
                }
            }
        });
    }

    public static void stopAdAll(){
        Log.d("AndCModule", "stopAdAll");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adController!=null){
                    _adController.stop();
                }
            }
        });
    }

    public static void createAdViewBottom(final String sID){
        Log.d("AndCModule", "createAdViewBottom id=[" + sID + "]");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLocation adLocation1=new AdLocation(sID);
                _adBannerBottom=new AdBanner(activity);
                final WindowManager wm=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                final Display win=wm.getDefaultDisplay();
                DisplayMetrics metric =new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Width in density units is the pixel width divided by scaledDensity. For example,
                // 1080 px at scaledDensity 3.0 gives 360.
                float dipw=(win.getWidth()/metric.scaledDensity);
                // Height keeps a 320:50 banner ratio to the screen width. For 1080 px at 3.0 this
                // is 1080/320 = 3.375, times 50 = 168.75, divided by 3 = 56.25.
                float diph=(((win.getWidth()/320.0f)*50.0f)/metric.scaledDensity);
                Log.d("AndCModule", "dip値["+ dipw + "][" + diph +"]");
                // Height and width go in that order and are cast to int, which truncates, so 56.25
                // becomes 56. All four trailing offsets are zero.
                FrameLayout.LayoutParams adLayoutParams=_adBannerBottom.getParam(activity,(int)diph,(int)dipw,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0,0,0);
                // addContentView layers the banner over the existing game view instead of
                // replacing it.
                activity.addContentView(_adBannerBottom,adLayoutParams);
                adLocation1.add(_adBannerBottom);
                // Registering the location here means start and stop on the controller also cover
                // this banner.
                _adController.add(adLocation1);
                // This already runs on the UI thread, so runOnUiThread inside hideAdViewBottom
                // executes immediately and the banner is hidden before the frame is drawn.
                hideAdViewBottom();
            }
        });

    }

    public static void createAdViewTop(final String sID){
        Log.d("AndCModule", "createAdViewTop id=[" + sID + "]");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLocation adLocation1=new AdLocation(sID);
                _adBannerTop=new AdBanner(activity);
                final WindowManager wm=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                final Display win=wm.getDefaultDisplay();
                DisplayMetrics metric =new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                float dipw=(win.getWidth()/metric.scaledDensity);
                // Same 320:50 scaling as the bottom banner. Only the gravity differs, pinning this
                // one to the top edge.
                float diph=(((win.getWidth()/320.0f)*50.0f)/metric.scaledDensity);
                Log.d("AndCModule", "dip値["+ dipw + "][" + diph +"]");
                FrameLayout.LayoutParams adLayoutParams=_adBannerTop.getParam(activity,(int)diph,(int)dipw,Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0,0,0);
                activity.addContentView(_adBannerTop,adLayoutParams);
                adLocation1.add(_adBannerTop);
                _adController.add(adLocation1);
                // The banner starts hidden and appears only after showAdViewTop is called.
                hideAdViewTop();
            }
        });
    }

    public static void showAdViewBottom(){
        Log.d("AndCModule", "showAdViewBottom");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerBottom!=null){
                    _adBannerBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void createAdViewRectangle(final String sID){
        Log.d("AndCModule", "createAdViewRectangle id=[" + sID + "]");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final WindowManager wm=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
                final Display win=wm.getDefaultDisplay();
                DisplayMetrics metric =new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                // The rectangle is scaled from a 320-wide reference: 260 units wide, 200 high,
                // with a 45-unit gap. For 1080 px at 3.0 that gives 292.5, 225 and 50.625, which
                // truncate to 292, 225 and 50.
                float dipw=(((win.getWidth()/320.0f)*260.0f)/metric.scaledDensity);
                float diph=(((win.getWidth()/320.0f)*200.0f)/metric.scaledDensity);
                float gaph=(((win.getWidth()/320.0f)*45.0f)/metric.scaledDensity);
                Log.d("AndCModule", "dip値["+ dipw + "][" + diph +"][" + gaph +"]");
                final AdLocation adLocation1=new AdLocation(sID);
                _adBannerRectangle=new AdRectangleBanner(activity);
                // The scaled gap goes in the last of the four trailing int arguments, which both
                // banners leave at zero.
                FrameLayout.LayoutParams adLayoutParams=_adBannerRectangle.getParam(activity,(int)diph,(int)dipw,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0,0,(int)gaph);
                activity.addContentView(_adBannerRectangle,adLayoutParams);
                adLocation1.add(_adBannerRectangle);
                _adController.add(adLocation1);
                hideAdViewRectangle();
            }
        });
    }

    public static void hideAdViewBottom(){
        Log.d("AndCModule", "hideAdViewBottom");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerBottom!=null){
                    // GONE, unlike INVISIBLE, also frees the layout space, so a hidden banner
                    // takes no room in the frame.
                    _adBannerBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void showAdViewTop(){
        Log.d("AndCModule", "showAdViewTop");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerTop!=null){
                    _adBannerTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideAdViewTop(){
        Log.d("AndCModule", "hideAdViewTop");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerTop!=null){
                    _adBannerTop.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void showAdViewRectangle(){
        Log.d("AndCModule", "showAdViewRectangle");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerRectangle!=null){
                    _adBannerRectangle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void hideAdViewRectangle(){
        Log.d("AndCModule", "hideAdViewRectangle");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_adBannerRectangle!=null){
                    _adBannerRectangle.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void preloadIdAd(final String sID1,final String sID2,final String sID3,final String sID4){
        Log.d("AndCModule", "preloadIdAd");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds four new interstitials and overwrites any earlier references. A
                // second call therefore replaces all four.
                _adIsView1=_adController.createInterstitial(activity,sID1);
                _adIsView2=_adController.createInterstitial(activity,sID2);
                _adIsView3=_adController.createInterstitial(activity,sID3);
                _adIsView4=_adController.createInterstitial(activity,sID4);
            }
        });
    }

    public static void showIS(final int index){
        Log.d("AndCModule", "showIS [" + index +"]");
        final Activity activity = (Activity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An index outside 1 to 4 matches no case and does nothing. Every case needs
                // preloadIdAd's runnable to have run first, since the fields are null until then.
                switch (index){
                    case 1:
                        _adIsView1.show();
                        break;
                    case 2:
                        _adIsView2.show();
                        break;
                    case 3:
                        _adIsView3.show();
                        break;
                    case 4:
                        _adIsView4.show();
                        break;
                }
            }
        });
    }

}

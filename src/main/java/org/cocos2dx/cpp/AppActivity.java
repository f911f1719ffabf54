package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It shows the GameFeat icon, whose ads run while the activity is resumed.
 */
public class AppActivity extends Cocos2dxActivity {
	private GFIcons1 mIcons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A square icon of 50 px per 320 px of screen width, as the banners are sized.
		int wh = getResources().getDisplayMetrics().widthPixels * 50 / 320;
		mIcons = new GFIcons1(this, wh, 0, 0);
		addContentView(mIcons, mIcons.getLayoutParams());
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIcons.resume();
	}

	@Override
	protected void onPause() {
		mIcons.stop();
		super.onPause();
	}
}

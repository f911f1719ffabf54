/*
 * Stand-in for the GameFeat SDK's controller (an ad service, not rebuilt): its icon views show
 * while icon ads run and are hidden when they stop.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

public class GameFeatAppController {
	private final List<GameFeatIconView> mIcons = new ArrayList<GameFeatIconView>();

	public void init(Context context) {
	}

	public void setRefreshInterval(int seconds) {
	}

	public void add(GameFeatIconView icon) {
		mIcons.add(icon);
	}

	public void startIconAd() {
		setIconVisibility(View.VISIBLE);
	}

	public void stopIconAd() {
		setIconVisibility(View.INVISIBLE);
	}

	private void setIconVisibility(int visibility) {
		for (GameFeatIconView icon : mIcons) {
			icon.setVisibility(visibility);
		}
	}
}

/*
 * Shows a single GameFeat icon ad inside a horizontal LinearLayout that fills the parent's width.
 * The constructor stores a square size and two margins, then init creates the ad controller,
 * refreshes it every 30, and binds one icon view to it. The caller then drives the ads with resume
 * and stop, which start and stop icon ads on that same controller.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.widget.LinearLayout;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;

public class GFIcons1 extends LinearLayout{
	private Context mContext;
	private GameFeatIconView icon2;
	GameFeatAppController gfAppController;
        private int _nWH;
        private int _nVMargin;
	private int _nHMargin;

	public GFIcons1(Context context,int wh,int VMargin,int HMargin) {
		super(context);
		mContext = context;
                _nWH = wh;
		_nVMargin = VMargin;
		_nHMargin = HMargin;
		// init reads _nWH, _nVMargin and _nHMargin, so they must be assigned before this call.
		init();
	}
        
	
	protected void init() {
		// GameFeatを使う準備
		gfAppController = new GameFeatAppController();
		gfAppController.init(mContext);
		gfAppController.setRefreshInterval(30); // 表示を入れ替える間隔
	
		// 自身を置くビュー
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		this.setOrientation(HORIZONTAL);
	
		// アイコン表示用のViewを定義し追加
		LinearLayout.LayoutParams icon_param2 =
				new LinearLayout.LayoutParams(_nWH, _nWH);

                // Only top and right margins are set; the icon has no left or bottom margin.
                icon_param2.topMargin = _nVMargin;
		icon_param2.rightMargin = _nHMargin;

		icon2 = new GameFeatIconView(mContext);
		icon2.setLayoutParams(icon_param2);
		icon2.addLoader(gfAppController); // ViewへControllerの紐づけ
		this.addView(icon2);
	}

	public void resume() {
		gfAppController.startIconAd();
	}
	
	public void stop() {
		gfAppController.stopIconAd();
	}
	
}

/*
 * Stand-in for the GameFeat SDK's icon view (an ad service, not rebuilt): a plain orange square,
 * hidden until its controller starts icon ads.
 */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatIconView extends View {
	public GameFeatIconView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 140, 0));
		setVisibility(INVISIBLE);
	}

	public void addLoader(GameFeatAppController controller) {
		controller.add(this);
	}
}

package com.belritro.AndCModule;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AndCModuleTest {
	private ViewGroup content;

	@Before
	public void startApp() {
		content = Robolectric.setupActivity(AppActivity.class).findViewById(android.R.id.content);
		AndCModule.initAd();
	}

	private View lastView() {
		return content.getChildAt(content.getChildCount() - 1);
	}

	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	// The module's banners are static: this test uses only the top one, so that the bottom and the
	// rectangle stay uncreated for the banner test.
	@Test
	public void startAndStopReachTheController() {
		AndCModule.createAdViewTop("top");
		View banner = lastView();
		AndCModule.startAdAll();
		assertEquals(Color.BLUE, color(banner));
		AndCModule.stopAdAll();
		assertEquals(Color.GRAY, color(banner));
	}

	@Test
	public void bannersAreAddedHiddenSizedFromTheScreenAndShowAndHide() {
		int views = content.getChildCount();
		AndCModule.showAdViewBottom();
		AndCModule.showAdViewRectangle();
		assertEquals(views, content.getChildCount());

		AndCModule.createAdViewBottom("bottom");
		View bottom = lastView();
		AndCModule.createAdViewTop("top");
		View top = lastView();
		AndCModule.createAdViewRectangle("rectangle");
		View rectangle = lastView();
		assertEquals(views + 3, content.getChildCount());
		// 1080 px at density 3: banners of 360 by 56 dip; the rectangle 292 by 225 dip, 50 dip up.
		int center = Gravity.CENTER_HORIZONTAL;
		assertEquals(asList(1080, 168, Gravity.BOTTOM | center, 0, View.GONE), layout(bottom));
		assertEquals(asList(1080, 168, Gravity.TOP | center, 0, View.GONE), layout(top));
		assertEquals(asList(876, 675, Gravity.BOTTOM | center, 150, View.GONE), layout(rectangle));

		AndCModule.showAdViewBottom();
		AndCModule.showAdViewRectangle();
		assertEquals(asList(View.VISIBLE, View.GONE, View.VISIBLE),
				asList(bottom.getVisibility(), top.getVisibility(), rectangle.getVisibility()));
		AndCModule.showAdViewTop();
		AndCModule.hideAdViewBottom();
		AndCModule.hideAdViewRectangle();
		assertEquals(asList(View.GONE, View.VISIBLE, View.GONE),
				asList(bottom.getVisibility(), top.getVisibility(), rectangle.getVisibility()));
		AndCModule.hideAdViewTop();
		assertEquals(View.GONE, top.getVisibility());
	}

	private static List<Integer> layout(View banner) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		return asList(params.width, params.height, params.gravity, params.bottomMargin, banner.getVisibility());
	}

	@Test
	public void showISShowsThePreloadedInterstitialOfItsIndexOnly() {
		AndCModule.preloadIdAd("is-1", "is-2", "is-3", "is-4");
		AndCModule.showIS(2);
		assertEquals("is-2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		AndCModule.showIS(0);
		AndCModule.showIS(5);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}

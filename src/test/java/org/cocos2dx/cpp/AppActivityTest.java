package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppActivityTest {
	@Test
	public void startsWithTheIconAdRunningWhileResumed() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(controller.get(), Cocos2dxActivity.getContext());

		ViewGroup content = controller.get().findViewById(android.R.id.content);
		View icon = ((GFIcons1) content.getChildAt(0)).getChildAt(0);
		// 50 px per 320 px of a 1080 px wide screen, with no margins.
		assertEquals(168, icon.getWidth());
		assertEquals(168, icon.getHeight());
		assertEquals(0, icon.getTop());
		assertEquals(View.VISIBLE, icon.getVisibility());

		controller.pause();
		assertEquals(View.INVISIBLE, icon.getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, icon.getVisibility());
	}
}

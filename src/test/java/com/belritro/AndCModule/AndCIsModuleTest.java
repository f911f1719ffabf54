package com.belritro.AndCModule;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndCIsModuleTest.NativeSide.class)
public class AndCIsModuleTest {
	/** Plays the game's C++ side, which receives the native callbacks. */
	@Implements(AndCIsModule.class)
	public static class NativeSide {
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void onAdLoaded() {
			calls.add("loaded");
		}

		@Implementation
		protected static void onAdFailedToLoad() {
			calls.add("failed");
		}

		@Implementation
		protected static void onAdOpened() {
			calls.add("opened");
		}

		@Implementation
		protected static void onAdClosed() {
			calls.add("closed");
		}
	}

	@Before
	public void startApp() {
		NativeSide.calls.clear();
		Robolectric.setupActivity(AppActivity.class);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void interstitialLoadsShowsAndReloadsWhenClosed() {
		AndCIsModule.createAd("unit-1");
		idle();
		assertEquals(asList("loaded"), NativeSide.calls);

		AndCIsModule.showAd();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(asList("loaded", "opened"), NativeSide.calls);

		ad.dismiss();
		idle();
		assertEquals(asList("loaded", "opened", "closed", "loaded"), NativeSide.calls);
	}

	@Test
	public void showBeforeLoadingEndsShowsNothingAndAnEmptyUnitFails() {
		AndCIsModule.createAd("unit-1");
		AndCIsModule.showAd();
		assertNull(ShadowDialog.getLatestDialog());

		AndCIsModule.createAd("");
		idle();
		assertEquals(asList("loaded", "failed"), NativeSide.calls);
		AndCIsModule.showAd();
		assertNull(ShadowDialog.getLatestDialog());
	}
}

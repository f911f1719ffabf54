package org.cocos2dx.cpp.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import twitterapi.TwitterApiServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
	private static TwitterApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new TwitterApiServer();
		System.setProperty("twitter4j.restBaseURL", server.url() + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", server.url() + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", server.url() + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", server.url() + "oauth/access_token");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static TwitterActivity share(String message, String image) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterActivity.class)
				.putExtra("shareMessage", message).putExtra("shareImage", image);
		return Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Plays the user in the login dialog: its page at the stand-in redirects to the callback, which
	 * the WebView hands to its client; a verifier given here replaces the one the stand-in issued.
	 */
	private static void login(String verifier) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		WebView webView = (WebView) content.getChildAt(0);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		if (verifier != null) {
			callback = callback.replaceAll("oauth_verifier=.*", "oauth_verifier=" + verifier);
		}
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
	}

	private static boolean posted(String text) {
		for (List<String> posts : server.posts.values()) {
			if (posts.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void assertFinished(Activity activity, String toast, int result) throws Exception {
		waitFor(activity::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(result, shadowOf(activity).getResultCode());
	}

	@Test
	public void firstShareLogsInAndPostsWithTheImage() throws Exception {
		TwitterActivity activity = share("first share", "share.png");
		login(null);
		assertFinished(activity, "Twitterに投稿しました", Activity.RESULT_OK);
		assertTrue(posted("first share"));
	}

	@Test
	public void savedTokenPostsAtOnceAndTheSameTextIsRefused() throws Exception {
		TwitterActivity first = share("login share", "share.png");
		login(null);
		waitFor(first::isFinishing);
		int dialogs = ShadowDialog.getShownDialogs().size();

		assertFinished(share("next share", "share.png"), "Twitterに投稿しました", Activity.RESULT_OK);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertTrue(posted("next share"));
		assertFinished(share("next share", "share.png"), "Twitterに投稿が失敗しました、重複内容を投稿できません",
				Activity.RESULT_CANCELED);
	}

	@Test
	public void missingImageFailsTheShare() throws Exception {
		TwitterActivity activity = share("no image", "missing.png");
		login(null);
		assertFinished(activity, "Twitterに投稿が失敗しました、ネット状況を確認してください。", Activity.RESULT_CANCELED);
		assertFalse(posted("no image"));
	}

	@Test
	public void refusedLoginFinishesWithoutAToast() throws Exception {
		TwitterActivity activity = share("refused", "share.png");
		login("wrong");
		waitFor(activity::isFinishing);
		assertNull(ShadowToast.getLatestToast());
		assertFalse(posted("refused"));
	}
}

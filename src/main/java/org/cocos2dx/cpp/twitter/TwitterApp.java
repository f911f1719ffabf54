package org.cocos2dx.cpp.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Posts to Twitter with twitter4j. The access token is kept in the app's SharedPreferences;
 * without one, authorize() logs the user in through a WebView dialog and tells the listener.
 */
public class TwitterApp {
	private static final String TAG = "TwitterApp";
	private static final String CALLBACK_URL = "twitterapp://connect";
	private static final String PREF_TOKEN = "access_token";
	private static final String PREF_TOKEN_SECRET = "access_token_secret";

	private final Activity mActivity;
	private final SharedPreferences mPreferences;
	private final Twitter mTwitter;
	private TwDialogListener mListener;

	public interface TwDialogListener {
		public void onComplete(String value);
		public void onError(String value);
	}

	public TwitterApp(Activity activity, String consumerKey, String secretKey) {
		mActivity = activity;
		mPreferences = activity.getSharedPreferences("twitter", Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, secretKey);
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(mPreferences.getString(PREF_TOKEN, null),
					mPreferences.getString(PREF_TOKEN_SECRET, null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mPreferences.getString(PREF_TOKEN, null) != null;
	}

	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	public void updateStatusWithImage(String status, String imageName, InputStream in) throws TwitterException {
		mTwitter.updateStatus(new StatusUpdate(status).media(imageName, in));
	}

	/**
	 * The request token is fetched off the UI thread; the login dialog then opens on the UI thread.
	 */
	public void authorize() {
		new Thread() {
			@Override public void run() {
				final RequestToken requestToken;
				try {
					requestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
				} catch (TwitterException e) {
					Log.e(TAG, "request token", e);
					notifyListener(false, "Error getting request token");
					return;
				}
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoginDialog(requestToken);
					}
				});
			}
		}.start();
	}

	private void showLoginDialog(final RequestToken requestToken) {
		final Dialog dialog = new Dialog(mActivity);
		WebView webView = new WebView(mActivity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				getAccessToken(requestToken, Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				notifyListener(false, "Error getting access token");
			}
		});
		dialog.setContentView(webView);
		webView.loadUrl(requestToken.getAuthorizationURL());
		dialog.show();
	}

	/**
	 * A denied login comes back without a verifier, and a wrong one is refused: either way the
	 * listener gets "Error getting access token".
	 */
	private void getAccessToken(final RequestToken requestToken, final String verifier) {
		new Thread() {
			@Override public void run() {
				try {
					if (verifier == null) {
						throw new TwitterException("no oauth_verifier");
					}
					AccessToken accessToken = mTwitter.getOAuthAccessToken(requestToken, verifier);
					mPreferences.edit().putString(PREF_TOKEN, accessToken.getToken())
							.putString(PREF_TOKEN_SECRET, accessToken.getTokenSecret()).commit();
					notifyListener(true, accessToken.getScreenName());
				} catch (TwitterException e) {
					Log.e(TAG, "access token", e);
					notifyListener(false, "Error getting access token");
				}
			}
		}.start();
	}

	private void notifyListener(final boolean complete, final String value) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (complete) {
					mListener.onComplete(value);
				} else {
					mListener.onError(value);
				}
			}
		});
	}
}

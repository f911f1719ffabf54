/*
 * Posts a message with an image from the app's assets to Twitter, taking "shareMessage" and
 * "shareImage" from the launching intent's extras. If TwitterApp already holds an access token it
 * posts at once; otherwise authorize runs, and the login listener posts on success or finishes on
 * error. Each post runs on a worker thread that reports one of three message codes to mHandler. On
 * the UI thread, the handler shows a toast, sets RESULT_OK or RESULT_CANCELED, and finishes the
 * activity.
 */
package org.cocos2dx.cpp.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import jp.cinderella.dwave.R;

import twitter4j.HttpResponseCode;
import twitter4j.TwitterException;

public class TwitterActivity extends Activity {
	private TwitterApp mTwitter;
	private String twitterTag = "TestPost";
	private String shareMessage = null;
	private String shareImage = null;

	/**
	 * These codes are sent from the worker threads and switched on in handleMessage.
	 */
	private static final int TWITTER_ON_COMPLETE = 1;
	private static final int TWITTER_RECEIVED_SAME_TWEET = 2;
	private static final int TWITTER_RECEIVED_FAILED = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTwitter = new TwitterApp(this, getResources().getString(R.string.twitter_consumer_key),
				getResources().getString(R.string.twitter_secret_key));
		// mTwLoginDialogListener is a field initializer, so it already exists when onCreate passes
		// it here.
		mTwitter.setListener(mTwLoginDialogListener);

		shareMessage = this.getIntent().getExtras().getString("shareMessage");
		shareImage = this.getIntent().getExtras().getString("shareImage");

		if (mTwitter.hasAccessToken()) {
			sendToTwitter();
		} else {
			mTwitter.authorize();
			Log.i(twitterTag, twitterTag + " authorize ");
		}
	}

	private void sendToTwitter() {
		postToTwitterWithImage(shareMessage, shareImage);
		Log.i(twitterTag, twitterTag + " postToTwitter ");
	}

	/**
	 * Posts text only. Unlike postToTwitterWithImage, it also calls finish directly from the
	 * worker thread after queuing its result message.
	 */
	private void postToTwitter(final String review) {
		 new Thread() {
			 @Override public void run() {
				 try {
					 mTwitter.updateStatus(review);
					 Message msg = new Message();
					 msg.what = TWITTER_ON_COMPLETE;
					 mHandler.sendMessage(msg);
				 }  catch (TwitterException e) {
					 // An HTTP 403 is reported as a duplicate tweet; any other TwitterException is
					 // reported as a general failure.
					 if (e.getStatusCode() == HttpResponseCode.FORBIDDEN) {
						Message msg = new Message();
						msg.what = TWITTER_RECEIVED_SAME_TWEET;
						mHandler.sendMessage(msg);
					 } else {
						Message msg = new Message();
						msg.what = TWITTER_RECEIVED_FAILED;
						mHandler.sendMessage(msg); 
					 }
				 }
				 Log.i(twitterTag, "------ finish01 -------");
				 finish();
			 } 
		}.start();
	}

	private void postToTwitterWithImage(final String review, final String image) {
		new Thread() {
			@Override public void run() {
				try {
					// image is a path inside the app's assets. If the file cannot be opened, an
					// IOException is raised and reported below as TWITTER_RECEIVED_FAILED.
					InputStream is = getResources().getAssets().open(image);
					mTwitter.updateStatusWithImage(review, image, is);
					Message msg = new Message();
					msg.what = TWITTER_ON_COMPLETE;
					mHandler.sendMessage(msg);
				} catch (TwitterException e) {
					if (e.getStatusCode() == HttpResponseCode.FORBIDDEN) {
						Message msg = new Message();
						msg.what = TWITTER_RECEIVED_SAME_TWEET;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = TWITTER_RECEIVED_FAILED;
						mHandler.sendMessage(msg); 
					}
				} catch (IOException e) {
					Message msg = new Message();
					msg.what = TWITTER_RECEIVED_FAILED;
					mHandler.sendMessage(msg);
				}
				Log.i(twitterTag, "------ finish02 -------");
			} 
		}.start();
	} 

	/**
	 * onComplete and onError are invoked by TwitterApp once authorize has run.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			sendToTwitter();
		}

		@Override
		public void onError(String value) {
			// The "Error getting access token" error closes the activity without a toast; every
			// other error first shows a connection-failure toast.
			if (!value.equals("Error getting access token")) {
				Toast.makeText(TwitterActivity.this, "Twitterに接続が失敗しました、ネット状況を確認して、再度接続してみてください。", Toast.LENGTH_LONG).show();
			}
			Log.i(twitterTag, "------ finish03 -------");
			finish();
		}
	};

	/**
	 * The Handler is created while the activity is constructed, so it is bound to that thread's
	 * looper; handleMessage runs there, which lets it show toasts and finish.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TWITTER_ON_COMPLETE:
					Toast.makeText(TwitterActivity.this, "Twitterに投稿しました", Toast.LENGTH_LONG).show();
					Log.d("TwitterActivity", "TWITTER_ON_COMPLETE-1");
					TwitterActivity.this.setResult(RESULT_OK, null);
					Log.i(twitterTag, "------ finish04 -------");
					TwitterActivity.this.finish();
					break;
				case TWITTER_RECEIVED_SAME_TWEET:
					Toast.makeText(TwitterActivity.this, "Twitterに投稿が失敗しました、重複内容を投稿できません", Toast.LENGTH_LONG).show();
					Log.d("TwitterActivity", "TWITTER_RECEIVED_SAME_TWEET...............................");
					TwitterActivity.this.setResult(RESULT_CANCELED, null);
					Log.i(twitterTag, "------ finish05 -------");
					TwitterActivity.this.finish();
					break;
				case TWITTER_RECEIVED_FAILED:
					Toast.makeText(TwitterActivity.this, "Twitterに投稿が失敗しました、ネット状況を確認してください。", Toast.LENGTH_LONG).show();
					Log.d("TwitterActivity", "RESULT_CANCELED...............................");
					TwitterActivity.this.setResult(RESULT_CANCELED, null);
					Log.i(twitterTag, "------ finish06 -------");
					TwitterActivity.this.finish();
					break;
			}
		}
    };
}

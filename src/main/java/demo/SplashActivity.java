/*
 * No reference to the SplashAd is kept. The activity is both host and listener, so its callbacks
 * alone end it, and a show only logs.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;

/**
 * Shows the splash ad and closes when it is dismissed or fails.
 */
public class SplashActivity extends Activity implements ISplashAdListener {

	private static String TAG = "demo:";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SplashAd(this, "YOUR_SPLASH_POS_ID", this);
	}

	@Override
	public void onAdShow() {
		Log.v(TAG, "---- 开屏 onAdShow-----");
	}

	@Override
	public void onAdDismissed() {
		// Finishing returns to whatever screen started this activity.
		finish();
	}

	@Override
	public void onAdFailed(int code, String msg) {
		Log.v(TAG, "---- 开屏 onAdFailed-----code:" + code + ",msg:" + msg);
		finish();
	}
}

/* Stand-in for the ad service SDK (no ad service here): a placeholder splash ad on the activity. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;

public class SplashAd {
    private static final long SHOW_MS = 3000;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener) {
        AdRequest.answer(activity, () -> {
            TextView ad = new TextView(activity);
            ad.setText("AD");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(0xFF6A1B9A);
            activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismissed, SHOW_MS);
        }, () -> listener.onAdFailed(AdRequest.NO_NETWORK, AdRequest.NO_NETWORK_MSG));
    }
}

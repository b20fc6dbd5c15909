/* Stand-in for the ad service SDK (no ad service here): a placeholder banner, empty until loaded. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final Activity mActivity;
    private final LinearLayout mAdView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mActivity = activity;
        mAdView = new LinearLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setOnClickListener(v -> mListener.onAdClick());
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> mListener.onAdClose());
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        mAdView.addView(ad, new LinearLayout.LayoutParams(0, height, 1));
        mAdView.addView(close);
        mAdView.setVisibility(View.GONE);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    public void loadAd() {
        AdRequest.answer(mActivity, () -> {
            mAdView.setVisibility(View.VISIBLE);
            mListener.onAdReady();
            mListener.onAdShow();
        }, () -> mListener.onAdFailed(AdRequest.NO_NETWORK, AdRequest.NO_NETWORK_MSG));
    }

    public void destroyAd() {
        ViewGroup parent = (ViewGroup) mAdView.getParent();
        if (parent != null) {
            parent.removeView(mAdView);
        }
    }
}

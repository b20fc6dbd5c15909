/* Stand-in for the ad service SDK (no ad service here): answers through the listener only. */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final Activity mActivity;
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void loadAd() {
        AdRequest.answer(mActivity, mListener::onAdReady,
                () -> mListener.onAdFailed(AdRequest.NO_NETWORK, AdRequest.NO_NETWORK_MSG));
    }

    /**
     * Only onAdShow fires; onVideoPlayComplete and onAdClose, which a real video sends, never
     * follow.
     */
    public void showAd() {
        AdRequest.post(mListener::onAdShow);
    }
}

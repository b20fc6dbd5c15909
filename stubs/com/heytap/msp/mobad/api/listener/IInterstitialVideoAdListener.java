/* Stand-in for the ad service SDK (no ad service here): only what the app calls. */
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdClose();

    void onVideoPlayComplete();
}

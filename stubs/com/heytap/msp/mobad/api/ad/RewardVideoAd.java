/* Stand-in for the ad service SDK (no ad service here): a shown video plays through at once. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private static final long VIDEO_MS = 15000;
    private final Context mContext;
    private final IRewardVideoAdListener mListener;
    private boolean mReady;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        // A filled load calls every callback in one posted task with a fixed 15000 ms, unlike a
        // real video, which plays before completion and reward.
        AdRequest.answer(mContext, () -> {
            mReady = true;
            mListener.onAdSuccess();
        }, () -> mListener.onAdFailed(AdRequest.NO_NETWORK, AdRequest.NO_NETWORK_MSG));
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        mReady = false;
        AdRequest.post(() -> {
            mListener.onVideoPlayStart();
            mListener.onVideoPlayComplete();
            mListener.onReward();
            mListener.onVideoPlayClose(VIDEO_MS);
        });
    }
}

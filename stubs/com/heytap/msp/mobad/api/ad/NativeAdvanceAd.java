/* Stand-in for the ad service SDK (no ad service here): a filled load gives one ad. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    private final Context mContext;
    private final INativeAdvanceLoadListener mListener;
    private Data mData;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void loadAd() {
        AdRequest.answer(mContext, () -> {
            mData = new Data();
            mListener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(mData));
        }, () -> mListener.onAdFailed(AdRequest.NO_NETWORK, AdRequest.NO_NETWORK_MSG));
    }

    public void destroyAd() {
        if (mData != null) {
            mData.valid = false;
        }
    }

    private static final class Data implements INativeAdvanceData {
        boolean valid = true;
        private INativeAdvanceInteractListener mInteractListener;

        public boolean isAdValid() {
            return valid;
        }

        public List<INativeAdFile> getImgFiles() {
            // The image URL names a platform drawable by resource id, not the network address a
            // served ad would give.
            return Collections.<INativeAdFile>singletonList(() -> "drawable://" + android.R.drawable.ic_menu_gallery);
        }

        public INativeAdFile getLogoFile() {
            return null;
        }

        public String getTitle() {
            return "AD";
        }

        public String getDesc() {
            return "stand-in native ad";
        }

        public void setInteractListener(INativeAdvanceInteractListener listener) {
            mInteractListener = listener;
        }

        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> mInteractListener.onClick());
            }
            mInteractListener.onShow();
        }
    }
}

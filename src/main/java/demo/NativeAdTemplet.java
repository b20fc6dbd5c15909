/*
 * Drives one native ad from load to removal. The constructor builds an ad object with this class
 * as its load listener. loadAd records the vertical offset and asks for an ad; onAdSuccess keeps
 * the first result, and showAd inflates, places and binds it. destroy tears the ad down. After
 * every destroy, failure or empty result a fresh ad object is built, so the next loadAd always
 * starts from a new one.
 */
package demo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mellador.zqcccapk.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a native ad with the nativetemplet layout, its container placed on root at the vertical
 * position, in pixels, that the game asks for. Clicks are only logged; the close button and errors
 * remove it.
 */
public class NativeAdTemplet implements INativeAdvanceLoadListener {
	private static String TAG = "#fmsh";
	private MainActivity appActivity;
	private INativeAdvanceData mINativeAdData;
	private NativeAdvanceAd mNativeAdvanceAd;
	private NativeAdvanceContainer container = null;
	/**
	 * Top margin in pixels for the next ad shown; loadAd sets it before loading, so it is already
	 * in place when onAdSuccess arrives.
	 */
	private int top;

	public NativeAdTemplet(MainActivity activity) {
		appActivity = activity;
		initAd();
	}

	private void initAd() {
		mNativeAdvanceAd = new NativeAdvanceAd(appActivity, "YOUR_POS_ID", this);
	}

	public void loadAd(double num) {
		// The cast truncates toward zero, so 120.6 gives 120.
		top = (int) num;
		mNativeAdvanceAd.loadAd();
	}

	private void showAd() {
		View templetAdView = LayoutInflater.from(appActivity).inflate(R.layout.nativetemplet, null);
		// Only the first image is used, so the result must have at least one.
		ImageLoader.getInstance().displayImage(mINativeAdData.getImgFiles().get(0).getUrl(),
				(ImageView) templetAdView.findViewById(R.id.bannertemplet));
		templetAdView.findViewById(R.id.btn_closetemplet).setOnClickListener(v -> destroy());
		mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
			@Override
			public void onClick() {
				Log.v(TAG, "templet原生广告点击");
			}

			@Override
			public void onShow() {
				Log.v(TAG, "templet原生广告展示");
			}

			@Override
			public void onError(int ret, String msg) {
				Log.v(TAG, "原生广告出错，ret:" + ret + ",msg:" + msg);
				destroy();
			}
		});
		container = new NativeAdvanceContainer(appActivity);
		container.addView(templetAdView);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = top;
		// A final copy, so the posted runnable adds this container even if a later show replaces
		// the field first.
		final NativeAdvanceContainer shown = container;
		MainActivity.root.post(() -> MainActivity.root.addView(shown, params));
		// The image and the click button report clicks through bindToView; the close button is
		// left out and only destroys.
		List<View> interactionViews = new ArrayList<>();
		interactionViews.add(templetAdView.findViewById(R.id.bannertemplet));
		interactionViews.add(templetAdView.findViewById(R.id.btn_clicktemplet));
		mINativeAdData.bindToView(appActivity, container, interactionViews);
	}

	private void destroy() {
		mNativeAdvanceAd.destroyAd();
		final NativeAdvanceContainer shown = container;
		MainActivity.root.post(() -> MainActivity.root.removeView(shown));
		initAd();
	}

	@Override
	public void onAdSuccess(List<INativeAdvanceData> list) {
		if (list != null && list.size() > 0) {
			mINativeAdData = list.get(0);
			showAd();
		} else {
			initAd();
		}
	}

	@Override
	public void onAdFailed(int ret, String msg) {
		Log.v(TAG, "templet加载原生广告失败,错误码：" + ret + ",msg:" + msg);
		initAd();
	}
}

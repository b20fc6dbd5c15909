/*
 * Loads one native ad through the ad SDK and shows it on the activity's root layout in the alert
 * layout. The constructor creates the ad object with this class as load listener, and loadAd sends
 * the request. onAdSuccess keeps the first result and calls showAd, which wraps the inflated
 * layout in a container, attaches it to root and binds the ad data. The close button and ad errors
 * lead to destroy, which removes the container and builds a fresh, idle ad object, while a click
 * on the ad only logs.
 */
package demo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mellador.zqcccapk.nearme.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAlertConfirm  implements  INativeAdvanceLoadListener {

	private static String TAG = "#fmsh";
	private MainActivity appActivity;
	private INativeAdvanceData mINativeAdData;
	private NativeAdvanceAd mNativeAdvanceAd;
	private View alertAdView;
	private NativeAdvanceContainer container = null;

	public NativeAdAlertConfirm(MainActivity activity) {
		Log.v(TAG, "NativeAdAfterStage ");
		appActivity = activity;
		// Initialises the image loader singleton that showImage relies on.
		ImageLoader.getInstance().init(ImageLoaderConfiguration
				.createDefault(appActivity));
		initView();
		initAd();
	}

	private void initAd() {
		Log.v(TAG, "initAd ");
		String posId = "YOUR_POS_ID";
		// Creating the ad object does not send a request; loadAd does that.
		mNativeAdvanceAd = new NativeAdvanceAd(appActivity, posId, this);
	}

	public void loadAd() {
		if (mNativeAdvanceAd != null) {
			mNativeAdvanceAd.loadAd();
		} else {
			// Only rebuilds the ad object; the caller has to call loadAd again to get an ad.
			initAd();
		}
	}

	private void initView() {
		Log.v(TAG, "initView ");
	}

	public void showAd() {
		// On a repeat call the previous layout is hidden and detached from the current container
		// before a new one is inflated.
		if(alertAdView!=null){
			alertAdView.setVisibility(View.GONE);
			if(container!=null){
				container.removeView(alertAdView);
			}
		}
		alertAdView = LayoutInflater.from(appActivity).inflate(R.layout.native_alert,null);
		if (mINativeAdData != null && mINativeAdData.isAdValid()) {
			if(mINativeAdData.getImgFiles()!=null&& mINativeAdData.getImgFiles().size()>0) {
				// Only the first image is used; with no images the banner is left unset.
				showImage(mINativeAdData.getImgFiles().get(0).getUrl(), alertAdView.findViewById(R.id.banneralertConfig));
			}
			if(mINativeAdData.getLogoFile()==null){
				Log.v(TAG, "没有logog广告");
				alertAdView.findViewById(R.id.logo_ivalertConfig).setVisibility(View.INVISIBLE);
			}
			alertAdView.findViewById(R.id.btn_closealertConfig).setOnClickListener(v->{
				destroy();
			});

			mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
				@Override
				public void onClick() {
					// A click only logs, so the ad stays on screen until the close button or an
					// error.
					Log.v(TAG, "stage原生广告点击");
				}

				@Override
				public void onShow() {
				}

				@Override
				public void onError(int ret, String msg) {
					Log.v(TAG, "原生广告出错，ret:" + ret + ",msg:" + msg);
					destroy();
				}
			});
			container = new NativeAdvanceContainer(appActivity);
			container.setVisibility(View.VISIBLE);
			container.addView(alertAdView);
			List<View> interactionViews = new ArrayList<>();
			// Posted to root's queue, so the container is attached after bindToView below has run,
			// and in order with any removal posted by destroy.
			appActivity.root.post(new Runnable() {
				@Override
				public void run() {
					appActivity.root.addView(container);
				}
			});
			interactionViews.add(alertAdView.findViewById(R.id.banneralertConfig));
			// Here the background image also counts as a click on the ad, beside the banner and
			// the button.
			interactionViews.add(alertAdView.findViewById(R.id.iv_bgalertConfig));
			interactionViews.add(alertAdView.findViewById(R.id.btn_clickalertConfig));
			mINativeAdData.bindToView(appActivity,container,interactionViews);
		} else {
			// Absent or invalid data only rebuilds the ad object; no new request is made.
			initAd();
		}
	}

	private void showImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url,view);
	}

	protected void destroy() {
		// Does nothing when no ad object exists.
		if (mNativeAdvanceAd != null) {
			//将当前的广告销毁，重新初始化
			mNativeAdvanceAd.destroyAd();
			mINativeAdData = null;
			appActivity.root.post(new Runnable() {
				@Override
				public void run() {
					if (container!=null){
						container.setVisibility(View.GONE);
						appActivity.root.removeView(container);
					}
				}});
			// The replacement ad object waits, unloaded, for the next loadAd.
			initAd();
		}
	}

	@Override
	public void onAdSuccess(List<INativeAdvanceData> list) {
		if (list != null && list.size() > 0) {
			mINativeAdData = list.get(0);
			Log.v(TAG, "stage加载原生广告成功 ");
			// Showing follows straight from a successful load.
			showAd();
		}
		else{
			//重新初始化广告
			initAd();
		}
	}

	@Override
	public void onAdFailed(int ret, String msg) {
		// No retry happens on failure; only a fresh ad object is built.
		Log.v(TAG, "stage加载原生广告失败,错误码：" + ret+",msg:"+msg);
		//重新初始化广告
		initAd();
	}

}

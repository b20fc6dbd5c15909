/*
 * Fetches one native ad through the ad SDK and shows it as an overlay on the activity's root
 * layout, using the 1280x720 guide layout. The constructor creates the ad object with this class
 * as its load listener. A caller then invokes loadAd, and the SDK answers through onAdSuccess,
 * which goes straight to showAd, or through onAdFailed. Closing, clicking or an ad error all end
 * in destroy, which tears the ad down and builds a fresh ad object that waits for the next loadAd.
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

public class NativeAdAfterGuide  implements  INativeAdvanceLoadListener {

	/**
	 * Same log tag as the other native ad classes, so their output can be filtered together.
	 */
	private static String TAG = "#fmsh";
	private MainActivity appActivity;
	private INativeAdvanceData mINativeAdData;//原生广告对象
	private NativeAdvanceAd mNativeAdvanceAd;//原生对象
	private View guideAdView;//原生布局对象
	/**
	 * Holds the container last built by showAd. The removal that destroy posts reads this field
	 * when it runs, so it removes whichever container is current at that moment.
	 */
	private NativeAdvanceContainer container = null;

	public NativeAdAfterGuide(MainActivity activity) {
		Log.v(TAG, "NativeAdAfterGuide ");
		appActivity = activity;
		// The image loader singleton has to be initialised before showImage calls displayImage.
		ImageLoader.getInstance().init(ImageLoaderConfiguration
				.createDefault(appActivity));
		initView();
		initAd();
	}

	//初始化原生广告
	private void initAd() {
		Log.v(TAG, "initAd ");
		String posId = "YOUR_POS_ID";
		// Only creates the ad object and registers this class as its load listener; no request is
		// sent until loadAd.
		mNativeAdvanceAd = new NativeAdvanceAd(appActivity, posId, this);
	}

	//加载广告
	public void loadAd() {
		Log.v(TAG, "loadAd 1280*720大图");
		if (mNativeAdvanceAd != null) {
			mNativeAdvanceAd.loadAd();//加载广告
			Log.v(TAG, "mNativeAdvanceAd.loadAd( ");
		} else {
			// This branch only rebuilds the ad object and sends no request, so the caller must
			// call loadAd again.
			initAd();
		}
	}

	private void initView() {
		Log.v(TAG, "initView ");
	}

	//成功后展示
	public void showAd() {
		Log.v(TAG, "shownativeAd guide");
		// The layout is inflated before the validity check, so with missing or invalid data it is
		// simply dropped.
		guideAdView = LayoutInflater.from(appActivity).inflate(R.layout.nativeguide1280720,null);
		if (mINativeAdData != null && mINativeAdData.isAdValid()) {
			//展示广告
			if(mINativeAdData.getImgFiles()!=null&& mINativeAdData.getImgFiles().size()>0) {
				// Only the first image is shown; with no images the banner keeps its layout
				// default.
				showImage(mINativeAdData.getImgFiles().get(0).getUrl(), guideAdView.findViewById(R.id.banner));
			}
			if(mINativeAdData.getLogoFile()==null){
				//如果没有logo，隐藏该部分的显示
				Log.v(TAG, "没有logog广告");
				guideAdView.findViewById(R.id.logo_iv).setVisibility(View.INVISIBLE);
			}
			Log.v(TAG, "ad_title " + (mINativeAdData.getTitle()==null?"":mINativeAdData.getTitle()));
			Log.v(TAG, "ad_text "  + (mINativeAdData.getDesc()==null?"":mINativeAdData.getDesc()));
			guideAdView.findViewById(R.id.btn_close).setOnClickListener(v->{
				Log.v(TAG, "关闭按钮交互行为");
				destroy();
			});

			mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
				@Override
				public void onClick() {
					//发生点击时销毁当前广告，重新初始化原生广告
					Log.v(TAG, "guide原生广告点击");
					// In this class a click on the ad also closes it at once.
					destroy();
				}

				@Override
				public void onShow() {
					Log.v(TAG, "guide原生广告展示");
				}

				@Override
				public void onError(int ret, String msg) {
					Log.v(TAG, "原生广告出错，ret:" + ret + ",msg:" + msg);
					//出现异常后需要关闭广告
					destroy();
				}
			});
			container = new NativeAdvanceContainer(appActivity);
			container.setVisibility(View.VISIBLE);
			container.addView(guideAdView);
			List<View> interactionViews = new ArrayList<>();
			// Attaching is posted to root's queue, so it runs after showAd returns and after
			// bindToView below. The removal posted by destroy joins the same queue, so add and
			// remove run in call order.
			appActivity.root.post(new Runnable() {
				@Override
				public void run() {
					appActivity.root.addView(container);
				}});
			// 添加可点击广告的view
			interactionViews.add(guideAdView.findViewById(R.id.banner));//点击图片，进行大图广告点击
			interactionViews.add(guideAdView.findViewById(R.id.btn_click));//去查看按钮触发点击
			interactionViews.add(guideAdView.findViewById(R.id.btn_click2));//触发点击行为
			// Only the listed views count as ad clicks for the SDK; the close button is left out
			// and keeps its own listener.
			mINativeAdData.bindToView(appActivity,container,interactionViews);//接入广告
		} else {
			// Absent or invalid data only rebuilds the ad object; nothing is requested here.
			initAd();
		}
	}

	//加载图片
	private void showImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url,view);
	}
	//销毁
	protected void destroy() {
		// With no ad object this does nothing, and the data and container stay as they are.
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
			// The new ad object stays idle until loadAd is called again.
			initAd();
		}
	}
	@Override
	public void onAdSuccess(List<INativeAdvanceData> list) {
		if (list != null && list.size() > 0) {
			mINativeAdData = list.get(0);//拿第一个广告
			Log.v(TAG, "guide加载原生广告成功 ");
			showAd();
		}
		else{
			//重新初始化广告
			initAd();
		}
	}

	@Override
	public void onAdFailed(int ret, String msg) {
		Log.v(TAG, "guide加载原生广告失败,错误码：" + ret+",msg:"+msg);
		//重新初始化广告
		initAd();
	}

}

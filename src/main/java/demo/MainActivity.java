/*
 * Hosts a game engine view in a full-screen activity and links it to an ad SDK for banner,
 * interstitial, reward video, splash and native ads. onCreate shows a splash dialog, loads
 * config.ini, checks the network and update state, and starts the engine when the update callback
 * yields 1. It also registers a permission callback whose success path checks runtime permissions
 * and then calls initSdk, which builds the ad objects once. Static fields hold the one activity,
 * the root content view and the ad state, so the public static methods work only after onCreate
 * and initSdk have run. Ad outcomes go back to JavaScript through CallBackToJS with strings such
 * as adCompleted, adSkipped and adsVideoFail.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.util.AppUtil;
import com.mellador.common.CommonSdk;
import com.mellador.common.callback.PermissionCallback;
import com.mellador.common.callback.PrivacyCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

public class MainActivity extends Activity {

	/**
	 * Request code that settingNetwork passes to startActivityForResult; onActivityResult reruns
	 * checkApkUpdate when this code comes back.
	 */
	public static final int AR_CHECK_UPDATE = 1;

	/**
	 * Set in onCreate and dereferenced by every static method, so none of them may run before
	 * onCreate.
	 */
	private static MainActivity mActivity;

	/**
	 * Becomes true once the needed permissions are granted, or at once on API 22 and below; while
	 * false, showVideo goes down the permission path instead of loading.
	 */
	private static Boolean isHasPermissions = false;

	private static Vibrator vibrator;


	private static String TAG = "demo:";

	/**
	 * Remembers a showVideo call made before permissions were granted, so createVideo loads
	 * straight away during initSdk and onAdSuccess shows the video.
	 */
	private static Boolean isTriggerVideoBeforePermissions =false;


	// banner
	private static RelativeLayout mAdContainer = null;
	/**
	 * Replaced on every initbanner call, including the rebuild that onAdClose triggers.
	 */
	private static BannerAd mBannerAd = null;

	// banner 显示状态
	public static boolean bannerFlag =false;

	// 插屏广告
	private static InterstitialVideoAd mInterstitialVideoAd = null;
	// 激励视频是否正在处理中，防止重复触发
	public static boolean onlyClickVideo = false;

	// 激励视频广告
	private static RewardVideoAd mRewardVideoAd = null;

	// 隐私协议的判断
	private static boolean m_agreePrivacyFlag = false;


	/**
	 * Set by addBanner and cleared by hideBanner, onAdClose and onAdFailed(int, String).
	 */
	private static boolean isTriggerBanner = false;

	// banner广告回调
	public static IBannerAdListener mBannerAdListener = new IBannerAdListener() {
		@Override
		public void onAdShow() {
			Log.v("demo:", "banner----onAdShow-----");
			// bannerFlag false means the game asked to hide the banner, so an SDK-driven show is
			// hidden again right away.
			if(!bannerFlag){
				hideBanner();
			}
		}
		@Override
		public void onAdFailed(String msg) {

			Log.v("demo:", "bannder----onAdFailed-----" + msg);
		}

		@Override
		public void onAdReady() {

			Log.v("demo:", "banner----onAdReady-----");
			// The container is made visible first and hidden again if no banner was requested, so
			// a load finishing after hideBanner leaves nothing on screen.
			mAdContainer.setVisibility(View.VISIBLE);
			if(!bannerFlag){
				hideBanner();
			}

		}

		@Override
		public void onAdClose() {

			// Closing resets both flags and rebuilds the banner: destroyAd releases the old ad,
			// and initbanner posts removal of the old container and builds a fresh container and
			// ad for the next addBanner.
			isTriggerBanner = false;
			bannerFlag = false;
			if (mBannerAd != null) {
				// 手动销毁banner
				mBannerAd.destroyAd();
				initbanner();
			}
		}

		@Override
		public void onAdFailed(int code, String s) {
			Log.v("demo:", "banner----onAdFailed-----code = "+code  + " ,s:" + s);
			// Only isTriggerBanner is cleared here; bannerFlag stays true, so addBanner returns
			// early until hideBanner or onAdClose resets it.
			isTriggerBanner = false;

		}

		@Override
		public void onAdClick() {

		}
	};

	/**
	 * True from showVideo until the video starts, fails or closes; while true, showVideo will not
	 * start another load, and onAdSuccess shows the loaded video.
	 */
	private static boolean isTriggerVideo = false;

	// 激励视频广告回调
	public IRewardVideoAdListener mVideoAdListener = new IRewardVideoAdListener() {

		@Override
		public void onAdSuccess() {
			Log.v(TAG, "---- 激励视频加载成功-----");
			// Shows only when a show was requested: isTriggerVideo is set by showVideo, and
			// isTriggerVideoBeforePermissions by the permission path. Otherwise the loaded video is
			// kept for a later call.
			if ((isTriggerVideo|| isTriggerVideoBeforePermissions)&& mRewardVideoAd.isReady()) {
				mRewardVideoAd.showAd();
			}
		}

		@Override
		public void onAdFailed(int code, String msg) {
			// 请求出错
			isTriggerVideo = false;
			// Clearing both guards lets the next showVideo retry from scratch.
			onlyClickVideo = false;
			Log.v(TAG, "---- 请求视频广告失败-----code:" + code + ",msg:" + msg);
			// fail  广告失败
			ExportJavaFunction.CallBackToJS(JSBridge.class,"testAsyncCallback","adsVideoFail");

		}

		@Override
		@Deprecated
		public void onAdFailed(String msg) {

		}

		@Override
		public void onLandingPageOpen() {
			// 落地页打开回调
		}

		@Override
		public void onLandingPageClose() {
			// 落地页关闭回调
		}

		@Override
		public void onAdClick(long time) {
			// 广告点击回调
		}

		@Override
		public void onVideoPlayStart() {
			// Cleared at play start so a later onAdSuccess does not show the ad again; JavaScript
			// receives rewardVideoSuccess when playback begins, not when it ends.
			isTriggerVideo = false;
			ExportJavaFunction.CallBackToJS(JSBridge.class,"testAsyncCallback","rewardVideoSuccess");

		}

		@Override
		public void onVideoPlayComplete() {
			// onlyClickVideo is cleared on complete, error, close and reward, so any of these
			// endings re-enables showVideo.
			onlyClickVideo = false;
			Log.v(TAG, "---- onVideoPlayComplete-----");
			// 视频播放完成回调
		}

		@Override
		public void onVideoPlayError(String error) {
			onlyClickVideo = false;
			// 视频播放失败回调

		}

		@Override
		public void onVideoPlayClose(long time) {
			// adSkipped is sent on every close, whether or not onReward fired, so the JavaScript
			// side can tell a granted reward only by adCompleted.
			Log.v(TAG, "---- onVideoPlayClose-----" + time);
			// 视频播放关闭回调
			ExportJavaFunction.CallBackToJS(JSBridge.class,"testAsyncCallback","adSkipped");
			isTriggerVideo = false;
			onlyClickVideo = false;

		}

		@Override
		public void onReward(Object... objects) {
			onlyClickVideo = false;
			Log.v(TAG, "---- 激励视频发放奖励-----");
			// 激励视频发放奖励
			ExportJavaFunction.CallBackToJS(JSBridge.class,"testAsyncCallback","adCompleted");
		}
	};


	/**
	 * The four native ad helpers are created in initNativeAd during initSdk; the show methods
	 * below call loadAd on them and need that to have happened.
	 */
	public NativeAdAfterGuide nativeAdAfterGuide;

	public NativeAdStageCheck nativeAdStageCheck;

	public NativeAdAlertConfirm nativeAdAlertConfirm;

	public NativeAdTemplet nativeAdTemplet;

	/**
	 * The listener shows the interstitial as soon as it is ready, so loadAd in showFullVideo
	 * amounts to load-and-show.
	 */
	public IInterstitialVideoAdListener iInterstitialVideoAdListener = new IInterstitialVideoAdListener(){


		@Override
		public void onAdShow() {
			Log.v(TAG, "---- 全屏插屏 onAdShow-----");
		}

		@Override
		public void onAdFailed(String msg) {
			Log.v(TAG, "---- 全屏插屏 onAdFailed-----" + msg);
		}

		@Override
		public void onAdReady() {
			// 悬浮广告 全屏插屏
			Log.v(TAG, "---- 全屏插屏 请求广告成功-----");
			mInterstitialVideoAd.showAd();
		}

		@Override
		public void onAdFailed(int code, String msg) {
			Log.v(TAG, "---- 插屏 请求广告失败-----" + code  + "msg" + msg);
		}

		@Override
		public void onAdClick() {

		}

		@Override
		public void onAdClose() {

		}

		@Override
		public void onVideoPlayComplete() {

		}
	};

	// 底层
	public static FrameLayout root;
	// 启动层
	public static SplashDialog mSplashDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("demo:", "onCreate");
		super.onCreate(savedInstanceState);

		// requestFeature has to run before any content view is set; setContentView only happens
		// later in initEngine.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Lets JSBridge reach this activity instance.
		JSBridge.mMainActivity = this;
		mSplashDialog = new SplashDialog(this);
		// 显示启动层
		mSplashDialog.showSplash();
		// 自己的启动
		checkApkUpdate(this);

		// root is static and looked up only the first time, so a recreated activity keeps using
		// the content view found by the first instance.
		if (root == null) {
			root = getWindow().getDecorView().findViewById(android.R.id.content);
		}
		mActivity = this;

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// 回调
		setPrivacyCall();
	}

	/**
	 * The permission callback starts the permission check and ad initialisation; the privacy
	 * callback only records acceptance in m_agreePrivacyFlag.
	 */
	private void setPrivacyCall() {
		// 权限获取回调注册
		CommonSdk.registerPermissionCallback(new PermissionCallback() {
			@Override
			public void onRequestPermissionsSuccess() {
				Log.v("demo:", "权限获取成功");
				initAll();
			}
		});
		// 隐私点击同意的注册回调
		CommonSdk.registerCallback(new PrivacyCallback() {
			@Override
			public void onPrivacyAccept() {
				Log.v("demo:", "----显示隐私协议 onPrivacyAccept");
				m_agreePrivacyFlag =true;
			}
		});
	}

	private void initAll() {
		// 执行权限获取的判断
		initCheckPermissions();
	}

	private void initSdk() {

		// initSdk can be reached from initCheckPermissions, checkAndRequestPermissions and
		// onRequestPermissionsResult; the flag makes sure the SDK and the ad objects are set up
		// only once.
		if (!isInitAdSdk) {
			// 单独初始化实例
			InitParams params = new InitParams.Builder()
					.setDebug(true)
					.build();

			// The SDK is initialised before initAd creates any ad object that depends on it.
			MobAdManager.getInstance().init(this, "YOUR_APP_ID",params);
			// 初始化方法
			initAd();
			isInitAdSdk =true;
		}
	}

	/**
	 * The reward video is created first so a request remembered in isTriggerVideoBeforePermissions
	 * is loaded as soon as possible.
	 */
	public void initAd() {

		// 初始化激励视频
		createVideo();
		// 全屏插屏
		initInterstitialVideoAd();
		// 初始化banner
		initbanner();
		// 开屏广告
		showSplashAd();
		// 初始化原生广告 模版广告等
		initNativeAd();

	}

	/**
	 * Each helper receives this activity; they are created last in initAd, after the splash
	 * activity has been started.
	 */
	public void initNativeAd() {

		nativeAdAfterGuide = new NativeAdAfterGuide(this);
		nativeAdStageCheck =new NativeAdStageCheck(this);
		nativeAdAlertConfirm =new NativeAdAlertConfirm(this);
		nativeAdTemplet = new NativeAdTemplet(this);
	}


	/**
	 * Static so that the banner listener's onAdClose can rebuild the banner as well as initAd.
	 */
	public static void initbanner() {
		Log.v("demo:", "---初始化banner-----");
		if (mAdContainer != null) {
			// The old container is copied into a final local because mAdContainer is reassigned
			// below before the posted removal runs.
			final RelativeLayout oldContainer = mAdContainer;
			root.post(new Runnable() {
				@Override
				public void run() {
					root.removeView(oldContainer);
				}
			});
		}

		mAdContainer = new RelativeLayout(mActivity);
		mBannerAd = new BannerAd(mActivity, "YOUR_BANNER_POS_ID");
		mBannerAd.setAdListener(mBannerAdListener);

		View mAdView = mBannerAd.getAdView();
		// When getAdView returns null, the new container is never attached to root, so addBanner
		// and hideBanner still find a non-null container but nothing is shown.
		if (mAdView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mAdContainer.setLayoutParams(params);

			// The same params object is already the container's layout params, so this bottom rule
			// applies both to the ad view inside and to the container in root.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mAdContainer.addView(mAdView, params);
			root.post(new Runnable() {
				@Override
				public void run() {
					// 底层加入mAdContainer层
					root.addView(mAdContainer);
					mAdContainer.setVisibility(View.VISIBLE);
				}
			});


		}
	}

	/**
	 * Creating the ad does not load it; a load starts here only for a request remembered before
	 * permissions were granted, and otherwise through showVideo calling loadVideo.
	 */
	private void createVideo() {
		Log.v("demo:", "----初始化激励视频-----");
		mRewardVideoAd = new RewardVideoAd(this, "YOUR_REWARD_VIDEO_POS_ID", mVideoAdListener);
		if(isTriggerVideoBeforePermissions){
			loadVideo();
		}
	}

	private void loadVideo() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Built and loaded on the UI thread so loadVideo can be called from any thread;
				// the fetch timeout is 2000 ms.
				RewardVideoAdParams params = new RewardVideoAdParams.Builder()
						.setFetchTimeout(2000)
						.build();
				mRewardVideoAd.loadAd(params);
			}
		});
		// Logged right after posting, before the load has actually run.
		Log.v(TAG, "---- 初始化 加载 激励视频成功-----");
	}

	private void initInterstitialVideoAd() {
		Log.v("demo:", "----初始化插屏-----initInterstitialVideoAd");
		mInterstitialVideoAd = new InterstitialVideoAd(this, "YOUR_INTERSTITIAL_POS_ID", iInterstitialVideoAdListener);
	}

	/**
	 * Uses the vibrator from onCreate; milliseconds is widened to long.
	 */
	public static void vibrate(int milliseconds) {
		vibrator.vibrate(milliseconds);
	}

	/**
	 * 显示开屏
	 *
	 * @param newPlacementId
	 */
	public static void showSplashAd(String newPlacementId) {
		// The placement id is only logged; both overloads start SplashActivity the same way.
		Log.v(TAG, "showSplashAd " + newPlacementId);
		Intent intent = new Intent(mActivity, SplashActivity.class);
		mActivity.startActivity(intent);
	}

	public static void showSplashAd() {
		Log.v(TAG, "showSplashAd ");
		Intent intent = new Intent(mActivity, SplashActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * On API 23 and above, runtime permissions are requested; below that, this only sets the flag,
	 * unlike initCheckPermissions, which also calls initSdk.
	 */
	public static void checkPermissions() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			mActivity.checkAndRequestPermissions();
		} else {
			isHasPermissions = true;
		}
	}

	private boolean isInitAdSdk = false;

	public void initCheckPermissions() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			checkAndRequestPermissions();
		} else {
			isHasPermissions = true;
			initSdk();
		}
	}

	private static final int REQUEST_PERMISSIONS_CODE = 100;

	private List<String> mNeedRequestPMSList = new ArrayList<>();

	private void checkAndRequestPermissions() {
		// READ_PHONE_STATE is requested only below Android Q (API 29); storage and location are
		// checked on every level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
					!= PackageManager.PERMISSION_GRANTED) {
				mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
			}
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		// An empty list means everything is already granted, so initialisation runs now; otherwise
		// the system dialog answers in onRequestPermissionsResult.
		if (mNeedRequestPMSList.size() == 0) {
			isHasPermissions = true;
			initSdk();
		} else {
			String[] permissions = new String[mNeedRequestPMSList.size()];
			mNeedRequestPMSList.toArray(permissions);
			ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only READ_PHONE_STATE below Q counts as necessary; for example, on Android 10 with
		// location denied, hasNecessaryPMSGranted is true and initSdk still runs.
		if (requestCode == REQUEST_PERMISSIONS_CODE) {
			if (!hasNecessaryPMSGranted()) {
				Toast.makeText(this, "应用缺少SDK运行必须的READ_PHONE_STATE权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();

				// Opens this app's details screen in system settings and finishes the activity, so
				// the user has to return after granting.
				Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				finish();
			} else {
				isHasPermissions = true;
				initSdk();
			}
		}
	}

	private boolean hasNecessaryPMSGranted() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Example: a tap before permissions are granted sets onlyClickVideo and the pending flag and
	 * requests permissions; after the grant, initSdk runs createVideo, which loads, and
	 * onAdSuccess shows the video. A second tap in between returns at onlyClickVideo.
	 */
	public static void showVideo(String newPlacementId) {
		Log.v(TAG, "---- 显示激励视频-----" + isHasPermissions);
		if(onlyClickVideo){
			return;
		}
		onlyClickVideo = true;
		// Without permissions the request is remembered in isTriggerVideoBeforePermissions, so
		// createVideo loads at once when the SDK is initialised and onAdSuccess then shows it.
		if (!isHasPermissions) {
			isTriggerVideoBeforePermissions = true;
			checkPermissions();
			return;
		}
		isTriggerVideoBeforePermissions =false;
		// A load requested earlier is still pending, so nothing new is started.
		if (isTriggerVideo) {
			return;
		}
		if (mRewardVideoAd != null) {
			Log.v(TAG, "---- 存在激励视频-----");
			isTriggerVideo = true;
			mActivity.loadVideo();
		} else {
			isTriggerVideo = true;
			mActivity.createVideo();
		}

	}

	/**
	 * The placement id is unused; when the ad exists, loadAd is enough because onAdReady shows it,
	 * and otherwise the ad is only created here.
	 */
	public static void showFullVideo(String newPlacementId) {
		if (mInterstitialVideoAd != null) {
			mInterstitialVideoAd.loadAd();
			Log.v(TAG, "----显示插屏 1-----");
		} else {
			mActivity.initInterstitialVideoAd();
			Log.v(TAG, "----显示插屏 2-----");
		}

	}

	/**
	 * Returns before initbanner has built a container; bannerFlag keeps repeated calls from
	 * reloading a banner that is already requested.
	 */
	public static void addBanner(String newPlacementId) {
		Log.v(TAG, "----显示banner-----" + bannerFlag);
		if(mAdContainer ==null){
			return;
		}
		isTriggerBanner = true;
		if(bannerFlag){
			return;
		}
		bannerFlag =true;
		// Posting to root runs the visibility change and the load on the UI thread.
		root.post(new Runnable() {
			@Override
			public void run() {
				mAdContainer.setVisibility(View.VISIBLE);
				if (mBannerAd != null) {
					mBannerAd.loadAd();
				}
			}
		});
	}

	// 隐藏 banner
	public static void hideBanner() {

		Log.v("demo:", "----隐藏banner-----");

		if(mAdContainer ==null){
			return;
		}

		// Only the container is hidden; INVISIBLE keeps its layout space, and the ad object stays
		// in place.
		isTriggerBanner = false;
		bannerFlag = false;
		root.post(new Runnable() {
			@Override
			public void run() {
				mAdContainer.setVisibility(View.INVISIBLE);
			}
		});
	}


	// 原生广告
	public static void showNativeAdAfterGuide() {
		// Posted to the UI thread; this needs initSdk to have run, because the native ad fields
		// are set only in initNativeAd.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.nativeAdAfterGuide.loadAd();
			}
		});

	}

	public static void showNativeAdStageCheck() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.nativeAdStageCheck.loadAd();
			}
		});
	}

	public static void showAlertConfirmNativeAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.nativeAdAlertConfirm.loadAd();
			}
		});
	}

	public static void showNativeAdTemplet(final double num) {

		// num is passed through unchanged to NativeAdTemplet.loadAd.
		Log.v(TAG, "showAlertConfirmNativeAd:" + num);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mActivity.nativeAdTemplet.loadAd(num);
			}
		});
	}

	public static void vibrate(double milliseconds) {
		// The cast truncates, for example 250.9 becomes 250 ms.
		vibrator.vibrate((long) milliseconds);
	}

	private IPlugin mPlugin = null;
	private IPluginRuntimeProxy mProxy = null;
	/**
	 * isLoad turns true only at the end of initEngine, so the lifecycle methods forward to the
	 * plugin only once the engine exists.
	 */
	boolean isLoad = false;
	boolean isExit = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i(TAG, "dispatchKeyEvent: keyCode -- " + event.getKeyCode() + " " + event.getAction());
		// Back key-down is handed to the game center exit flow, and the process exits only if its
		// exitGame callback fires; super is skipped for this event, so default back handling does
		// not finish the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			GameCenterSDK.getInstance().onExit(this, new GameExitCallback() {
				@Override
				public void exitGame() {
					AppUtil.exitGameProcess(MainActivity.mActivity);
				}
			});
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * The runtime proxy and options must be set before game_plugin_init; the plugin's view then
	 * replaces the activity content.
	 */
	public void initEngine() {


		mProxy = new RuntimeProxy(this);
		mPlugin = new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);

		mPlugin.game_plugin_set_option("localize", "true");
		mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

		//plugin init
		mPlugin.game_plugin_init(3);
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;
	}

	public boolean isOpenNetwork(Context context) {

		// With m_bCheckNetwork turned off in config, the device always counts as online.
		if (!config.GetInstance().m_bCheckNetwork)
			return true;

		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Yes opens wireless settings with p_nType as the request code, so returning lands in
	 * onActivityResult; No finishes the activity. Touching outside cannot dismiss the dialog.
	 */
	public void settingNetwork(Context context, final int p_nType) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent;
					// Above API 10 the standard wireless settings action is used; older levels
					// target the settings component directly.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity) context).startActivityForResult(intent, p_nType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity) context).finish();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
		//必须要有网络，否则进行提示
		if (isOpenNetwork(context)) {

			// IsHandleUpdateAPK defaults to "0". Any other value runs AutoUpdateAPK and forwards
			// its result; "0" reports 1 at once. Example: property missing gives "0", the callback
			// gets 1, and initEngine runs.
			if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")))//不适用官方的检测更新机制，自己来处理
			{
				Log.e("0", "==============Java流程 checkApkUpdate");
				//启动检测
				new AutoUpdateAPK(context, new ValueCallback<Integer>() {
					@Override
					public void onReceiveValue(Integer value) {
						Log.e("", ">>>>>>>>>>>>>>>>>>");
						callback.onReceiveValue(value);
					}
				});
			} else {
				Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
			}
		} else {
			//弹出网络设置窗口
			settingNetwork(context, MainActivity.AR_CHECK_UPDATE);
		}
	}

	public void checkApkUpdate(final Context context) {
		// config is filled from the classpath assets/config.ini before the overload below reads
		// IsHandleUpdateAPK and m_bCheckNetwork from it.
		InputStream inputFileStream = this.getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(inputFileStream);
		checkApkUpdate(context, new ValueCallback<Integer>() {
			@Override
			public void onReceiveValue(Integer value) {
				// Only value 1 starts the engine; any other update result closes the activity.
				if (value == 1)// 不需要更新
				{
					initEngine();
				} else {
					finish();
				}
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Coming back from network settings reloads config and checks again, so the dialog appears
		// again if the device is still offline.
		switch (requestCode) {
			case AR_CHECK_UPDATE:
				checkApkUpdate(this);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isLoad)
			mPlugin.game_plugin_onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isLoad)
			mPlugin.game_plugin_onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The plugin is told about destruction only if it was created; the ad SDK's exit is called
		// on every destroy.
		if (isLoad)
			mPlugin.game_plugin_onDestory();

		// 服务退出
		MobAdManager.getInstance().exit(this);
	}
}

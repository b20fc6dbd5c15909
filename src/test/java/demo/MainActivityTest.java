/*
 * Exercises MainActivity's start-up and the static calls the game makes, reading results from the
 * view tree, service shadows, started intents and log lines. Many calls post their work, so idle
 * runs the main looper before results are checked. launchWithAds supplies consent and granted
 * permissions whenever a test needs the ads.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.mellador.zqcccapk.nearme.gamecenter.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import layaair.game.config.config;

public class MainActivityTest extends AppTestBase {

    /**
     * The messages the game gets for one played reward video, in order.
     */
    private static final List<String> VIDEO_PLAYED = List.of("rewardVideoSuccess", "adCompleted", "adSkipped");

    @Test
    public void launchShowsTheEngineViewAndTheSplashUntilTheGameHidesIt() {
        MainActivity activity = launch().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content holds only the engine view, which the test reads as a TextView naming the
        // start script URL.
        assertEquals(1, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("http://stand.alone.version/index.js"));
        assertTrue(MainActivity.mSplashDialog.isShowing());
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void noNetworkAsksForSettingsAndChecksAgainOnReturn() {
        // Kept so the network can be restored later in the test.
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active network makes the app offline at launch.
        connectivity().setActiveNetworkInfo(null);
        MainActivity refused = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否对网络进行设置?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the settings prompt ends the activity.
        assertTrue(refused.isFinishing());

        MainActivity activity = launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        // Nothing is added to the content while the settings screen is open.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        connectivity().setActiveNetworkInfo(network);
        // Returning with the network back makes the activity check again and add the engine view.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void ownUpdateHandlingWaitsForTheUpdatersAnswer() {
        MainActivity activity = launch().get();
        // A config in which the app handles updates itself; the answer arrives only after the
        // looper runs, not during the call.
        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=true\nIsHandleUpdateAPK=1".getBytes()));
        List<Integer> answers = new ArrayList<>();
        activity.checkApkUpdate(activity, answers::add);
        assertTrue(answers.isEmpty());
        idle();
        assertEquals(List.of(1), answers);
    }

    @Test
    public void consentAndPermissionsStartTheAdServiceOnceAndMakeTheAds() {
        MainActivity activity = launchWithAds();
        // A second grant must not start the ad service again, so init is logged only once.
        grantRequestedPermissions(activity);
        assertEquals(List.of("init YOUR_APP_ID debug=true"), logged("MobAdManager"));
        assertNotNull(banner());
        // Starting the ads also asks for the splash ad screen.
        assertNotNull(started(SplashActivity.class));
        assertNotNull(activity.nativeAdAfterGuide);
        assertNotNull(activity.nativeAdStageCheck);
        assertNotNull(activity.nativeAdAlertConfirm);
        assertNotNull(activity.nativeAdTemplet);
    }

    @Test
    public void splashAdClosesWhenDismissedOrFailed() {
        launch();
        MainActivity.showSplashAd("id");
        SplashActivity splash = start(SplashActivity.class);
        // The test expects the ad to be still shown right after the queued work runs, and
        // dismissed within three seconds of looper time.
        idle();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        connectivity().setActiveNetworkInfo(null);
        // Offline, the ad from the no-argument overload fails as soon as the looper runs, and the
        // screen closes.
        MainActivity.showSplashAd();
        SplashActivity failed = start(SplashActivity.class);
        idle();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void rewardVideoPlaysOnceAndFailsWithoutNetwork() {
        launchWithAds();
        MainActivity.showVideo("id");
        // A second request made before the looper runs adds nothing, so the game gets the three
        // messages once.
        MainActivity.showVideo("id");
        idle();
        assertEquals(VIDEO_PLAYED, gameGot());

        connectivity().setActiveNetworkInfo(null);
        MainActivity.showVideo("id");
        idle();
        // Offline, the next request reports failure as the fourth message.
        assertEquals("adsVideoFail", gameGot().get(3));
    }

    @Test
    public void rewardVideoBeforePermissionsRequestsThemAndPlaysOnceGranted() {
        MainActivity activity = launch().get();
        // Asking for a video before consent triggers the permission request, and the video plays
        // once permissions are granted.
        MainActivity.showVideo("id");
        grantRequestedPermissions(activity);
        idle();
        assertEquals(VIDEO_PLAYED, gameGot());
    }

    @Test
    public void interstitialShowsWhenLoaded() {
        launchWithAds();
        MainActivity.showFullVideo("id");
        idle();
        // A loaded interstitial is shown at once; the check reads its show log.
        assertTrue(logged("demo:").contains("---- 全屏插屏 onAdShow-----"));
    }

    @Test
    public void bannerShowsHidesStaysHiddenWhenLateAndIsDestroyedOnClose() {
        launchWithAds();
        RelativeLayout banner = banner();
        MainActivity.addBanner("id");
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        MainActivity.hideBanner();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // An ad that finishes loading after hideBanner must not make the banner visible again.
        MainActivity.mBannerAdListener.onAdReady();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        MainActivity.addBanner("id");
        idle();
        View adView = banner.getChildAt(0);
        ((ViewGroup) adView).getChildAt(1).performClick();
        assertNull(adView.getParent());
        MainActivity.addBanner("id");
        idle();
        // After the close, a new request shows a visible ad view again.
        assertEquals(View.VISIBLE, banner().getChildAt(0).getVisibility());
    }

    @Test
    public void bannerAskedForBeforeTheAdsStartIsDroppedAndShowsWhenAskedAgain() {
        launch();
        // Made before the ads start, this request is dropped without error.
        MainActivity.addBanner("id");
        launchWithAds();
        // hideBanner comes first, so the visible state comes from the new request alone.
        MainActivity.hideBanner();
        MainActivity.addBanner("id");
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void nativeAdAfterGuideIsRemovedOnCloseAndOnClick() {
        launchWithAds();
        MainActivity.showNativeAdAfterGuide();
        NativeAdvanceContainer ad = shownNativeAd();
        // The logo view stays invisible in this ad.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.logo_iv).getVisibility());
        assertRemovedOnClick(ad, R.id.btn_close);
        MainActivity.showNativeAdAfterGuide();
        assertRemovedOnClick(shownNativeAd(), R.id.btn_click);
    }

    @Test
    public void nativeAdStageCheckStaysOnClickAndIsRemovedOnClose() {
        launchWithAds();
        MainActivity.showNativeAdStageCheck();
        NativeAdvanceContainer ad = shownNativeAd();
        // Clicking this ad's button leaves it in place.
        ad.findViewById(R.id.btn_clickstagecheck).performClick();
        idle();
        assertNotNull(ad.getParent());
        assertRemovedOnClick(ad, R.id.btn_closestagecheck);
    }

    @Test
    public void nativeAlertConfirmReplacesTheEarlierViewAndIsRemovedOnClose() {
        launchWithAds();
        MainActivity.showAlertConfirmNativeAd();
        NativeAdvanceContainer first = shownNativeAd();
        MainActivity.showAlertConfirmNativeAd();
        NativeAdvanceContainer second = shownNativeAd();
        // Showing again empties the earlier container and places a new one.
        assertEquals(0, first.getChildCount());
        assertRemovedOnClick(second, R.id.btn_closealertConfig);
    }

    @Test
    public void nativeTempletIsPlacedWhereTheGameAsks() {
        launchWithAds();
        MainActivity.showNativeAdTemplet(120.6);
        NativeAdvanceContainer ad = shownNativeAd();
        // NativeAdTemplet truncates the requested 120.6 to a top margin of 120 pixels.
        assertEquals(120, ((FrameLayout.LayoutParams) ad.getLayoutParams()).topMargin);
        assertRemovedOnClick(ad, R.id.btn_closetemplet);
    }

    @Test
    public void vibrateTruncatesToWholeMilliseconds() {
        launch();
        MainActivity.vibrate(250.7);
        // 250.7 becomes 250 milliseconds.
        assertEquals(250, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void backKeyExitsTheGameProcess() {
        MainActivity activity = launch().get();
        // The back key is not reported as consumed, yet the activity finishes and the process is
        // killed.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void checkNetLogsHasNetOrNoNet() {
        MApplication.checkNet();
        connectivity().setActiveNetworkInfo(null);
        MApplication.checkNet();
        // Each check logs checkNet and then hasNet or noNet, each with a trailing space.
        assertEquals(List.of("checkNet ", "hasNet ", "checkNet ", "noNet "), logged("net"));
    }

    @Test
    public void lifecycleReachesTheEngineAndDestroyExitsTheAdService() {
        ActivityController<MainActivity> controller = launch();
        controller.pause().resume().stop().destroy();
        // The first GameEngine entry is skipped; the next four are setup's resume, then pause,
        // resume and destroy.
        assertEquals(List.of("onResume", "onPause", "onResume", "onDestory"),
                logged("GameEngine").subList(1, 5));
        // Without consent the ad service was never started, yet destroy still exits it.
        assertEquals(List.of("exit"), logged("MobAdManager"));
    }

    /**
     * The first RelativeLayout child of root, or null if there is none.
     */
    private static RelativeLayout banner() {
        for (int i = 0; i < MainActivity.root.getChildCount(); i++) {
            if (MainActivity.root.getChildAt(i) instanceof RelativeLayout) {
                return (RelativeLayout) MainActivity.root.getChildAt(i);
            }
        }
        return null;
    }

    private static NativeAdvanceContainer shownNativeAd() {
        // Idles first so a posted addView has run, then takes the newest child of root as the ad.
        idle();
        View last = MainActivity.root.getChildAt(MainActivity.root.getChildCount() - 1);
        return (NativeAdvanceContainer) last;
    }

    private static void assertRemovedOnClick(NativeAdvanceContainer ad, int buttonId) {
        ad.findViewById(buttonId).performClick();
        // Idles so the posted removeView runs before the parent is checked.
        idle();
        assertNull(ad.getParent());
    }
}

/*
 * Shared setup for the Robolectric tests. Each test starts from reset MainActivity statics and
 * launches the app through MainActivity. It pulls the intents the app asked Android to start and
 * builds those activities itself, then reads results from captured log lines. launchWithAds chains
 * launch, consent and the permission grant into the state where the ads exist.
 */
package demo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.mellador.common.activity.PrivacyActivity;
import com.mellador.zqcccapk.nearme.gamecenter.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Launches the app as it joins itself; reads what the game and the log got. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetMainActivityStatics() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MainActivity's static state outlives one test in the sandbox.
        MainActivity.root = null;
        MainActivity.onlyClickVideo = false;
        MainActivity.bannerFlag = false;
        // Private statics are set through reflection; null is passed as the target because the
        // fields are static.
        for (String name : new String[] {
                "isHasPermissions", "isTriggerVideoBeforePermissions", "isTriggerVideo"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, false);
        }
        // The banner container is cleared too, so no view from an earlier test carries over.
        Field banner = MainActivity.class.getDeclaredField("mAdContainer");
        banner.setAccessible(true);
        banner.set(null, null);
    }

    protected static void idle() {
        // Runs everything queued on the main looper, such as posted runnables, before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ActivityController<MainActivity> launch() {
        // setup takes the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The newest intent that the app asked Android to start for this activity, or null. */
    protected Intent started(Class<? extends Activity> cls) {
        Intent intent;
        // Intents are removed as they are read, including ones for other activities, so each is
        // returned at most once and a skipped one is lost.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents, such as a settings screen, have no component and are passed over.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Launches the activity that the app asked Android to start. */
    protected <T extends Activity> T start(Class<T> cls) {
        Intent intent = started(cls);
        assertNotNull(cls.getSimpleName() + " was not started", intent);
        // Built from the app's own intent, so its extras reach the activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** First launch, consent on the privacy screen, then the permissions granted: the ads start. */
    protected MainActivity launchWithAds() {
        MainActivity activity = launch().get();
        start(PrivacyActivity.class).findViewById(R.id.union_btn_sure).performClick();
        grantRequestedPermissions(activity);
        idle();
        return activity;
    }

    protected void grantRequestedPermissions(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded first, then the activity gets the result. new int[n] is all zeros,
        // which is PERMISSION_GRANTED for every entry.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    protected ShadowConnectivityManager connectivity() {
        return shadowOf(app.getSystemService(ConnectivityManager.class));
    }

    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game got through ExportJavaFunction.CallBackToJS. */
    protected static List<String> gameGot() {
        List<String> values = new ArrayList<>();
        for (String message : logged("CallBackToJS")) {
            // Strips the callback prefix so only the value sent to the game is left.
            values.add(message.replace("JSBridge.testAsyncCallback ", ""));
        }
        return values;
    }
}

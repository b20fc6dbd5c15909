/*
 * Follows the app's chain of screens the way Android would. Each started intent is turned into an
 * activity until none is left waiting, then the view trees of all activities and of the showing
 * dialogs are printed.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, left out of the test run: Robolectric plays Android's part. It creates MApplication
 * from the manifest, launches MainActivity as the launcher does, runs the main looper, launches
 * each activity that the app asks Android to start, and prints what is on screen; the app's log
 * goes to stdout with -Drobolectric.logging=stdout.
 * Run: mvn -q test -Dtest=LaunchApp -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> activities = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        // Each pass builds one activity, runs the posted work it caused, then takes the next
        // intent; the loop ends when nothing more was started.
        while (intent != null) {
            // Intents without a component, such as a system settings screen, cannot be built here
            // and are only printed.
            if (intent.getComponent() == null) {
                System.out.println("== not in this app: " + intent);
            } else {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // Activities are kept, finished or not, so all of them can be printed at the end.
                activities.add(Robolectric.buildActivity(cls, intent).setup().get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        for (Activity activity : activities) {
            System.out.println("== activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.findViewById(android.R.id.content), "  ");
        }
        // Dialogs that were shown and then closed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // Only views with an assigned id get a name; View.NO_ID is -1.
        if (view.getId() > 0) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // Both INVISIBLE and GONE count as hidden.
        System.out.println(line + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            // Children are printed depth first, two spaces deeper per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

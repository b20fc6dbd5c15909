/*
 * Lets game script close the launch splash; mMainActivity must be set before hideSplash is called,
 * and the dismissal runs on the UI thread.
 */
package demo;

/**
 * Called by the game's script through the engine.
 */
public class JSBridge {

	public static MainActivity mMainActivity;

	// The game calls this once it has loaded; nothing else closes the splash.
	public static void hideSplash() {
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}
}

/*
 * Stays up until dismissSplash is called, which JSBridge.hideSplash does.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The full-screen splash shown while the game loads, a plain placeholder.
 */
public class SplashDialog extends Dialog {

	public SplashDialog(Context context) {
		// Full screen with no title bar.
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		View splash = new View(context);
		splash.setBackgroundColor(0xFF0D47A1);
		setContentView(splash);
		// The back key cannot dismiss it.
		setCancelable(false);
	}

	public void showSplash() {
		show();
	}

	public void dismissSplash() {
		dismiss();
	}
}

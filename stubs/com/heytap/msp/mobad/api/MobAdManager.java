/* Stand-in for the ad service SDK (no ad service here): only what the app calls. */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final String TAG = "MobAdManager";
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs in this stub; the real SDK's init sets up its ad service.
     */
    public void init(Context context, String appId, InitParams params) {
        Log.i(TAG, "init " + appId + " debug=" + params.debug);
    }

    public void exit(Context context) {
        Log.i(TAG, "exit");
    }
}

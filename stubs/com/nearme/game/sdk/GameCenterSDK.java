/* Stand-in for the game center SDK (no game center here): the player confirms the exit at once. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static void init(String appSecret, Context context) {
        Log.i("GameCenterSDK", "init");
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /**
     * exitGame runs synchronously, before onExit returns, with no dialog shown.
     */
    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}

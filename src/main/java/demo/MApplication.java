/*
 * Application class that stores itself in a static field when created and then initialises
 * GameCenterSDK, ignoring any exception the call throws. The static network helpers read that
 * field, so they work only after onCreate has run.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.mellador.common.BaseApplication;

public class MApplication extends BaseApplication {

    private Activity mActivity;
    private static MApplication mInstance;

    public static MApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        mInstance = this;
        initSdk();

    }

    private void initSdk(){
        try {
            GameCenterSDK.init("YOUR_GAME_CENTER_APP_SECRET", this);
            Log.v("sdk:","GameCenterSDK.init ");
        }catch (Exception e){
        }

    }

    /**
     * Logs "hasNet" only when an active network exists and reports itself connected; with no
     * active network the info is null and "noNet" is logged.
     */
    public static void checkNet(){
        NetworkInfo info = getActiveNetworkInfo();
        Log.v("net", "checkNet ");
        if (info != null && info.isConnected()) {
            Log.v("net", "hasNet ");
        } else {
            Log.v("net", "noNet ");
        }
    }

    public static void isConnected(){
        Log.v("net", "CheckNetwork isConnected");
        NetworkInfo info = getActiveNetworkInfo();
    }


    /**
     * Relies on mInstance being set; if called before onCreate it throws a NullPointerException.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager)
                mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}

/*
 * Stand-in for the ad service's network (no ad service here): a load is answered on the main
 * thread, filled when the device has an active network and failed otherwise.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

final class AdRequest {
    static final int NO_NETWORK = 1001;
    static final String NO_NETWORK_MSG = "no network";

    static void answer(Context context, Runnable filled, Runnable failed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        post(info != null && info.isConnected() ? filled : failed);
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

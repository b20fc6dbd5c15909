/*
 * Hands the running Application to CommonSdk, which reads its resources and preferences from it.
 */
package com.mellador.common;

import android.app.Application;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonSdk.application = this;
    }
}

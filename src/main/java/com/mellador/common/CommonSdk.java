/*
 * Gates the app on privacy consent and logs statistics events. registerCallback reads a stored
 * flag from private preferences. If the flag is set, it runs the privacy callback and then the
 * permission callback at once. Otherwise it parks a confirm action in a static field and opens
 * PrivacyActivity with the two policy links. The static application must already be set, which
 * BaseApplication.onCreate does, and a permission callback must be registered before consent,
 * since accept calls it directly.
 */
package com.mellador.common;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.mellador.common.activity.PrivacyActivity;
import com.mellador.common.callback.PermissionCallback;
import com.mellador.common.callback.PrivacyCallback;
import com.mellador.common.utils.PrivacyConfirmCallback;

import java.util.LinkedHashMap;

public class CommonSdk {

    private static final String TAG = "CommonSdk";
    private static final String PREFS = "common_sdk";
    private static final String PRIVACY_ACCEPTED = "privacy_accepted";
    private static final CommonSdk instance = new CommonSdk();

    static Application application;
    private static PermissionCallback permissionCallback;

    /** Run by PrivacyActivity's confirm button. */
    public static PrivacyConfirmCallback privacyConfirmCallback;

    public static CommonSdk getInstance() {
        return instance;
    }

    public static void registerPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    /** Accepted terms are kept, so the privacy screen opens only until they are accepted. */
    public static void registerCallback(final PrivacyCallback callback) {
        final SharedPreferences prefs = application.getSharedPreferences(PREFS, Application.MODE_PRIVATE);
        if (prefs.getBoolean(PRIVACY_ACCEPTED, false)) {
            accept(callback);
            return;
        }
        privacyConfirmCallback = new PrivacyConfirmCallback() {
            @Override
            public void onPrivacyConfirm() {
                // The flag is stored before the callbacks run, so a later launch takes the early
                // path and opens no screen; apply writes to disk in the background.
                prefs.edit().putBoolean(PRIVACY_ACCEPTED, true).apply();
                accept(callback);
            }
        };
        Intent intent = new Intent(application, PrivacyActivity.class);
        intent.putExtra(PrivacyActivity.PRIVACY_LINK_EXTRA, application.getString(R.string.privacy_link));
        intent.putExtra(PrivacyActivity.TERMS_LINK_EXTRA, application.getString(R.string.terms_link));
        // Needed because the intent is started from the Application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    private static void accept(PrivacyCallback callback) {
        callback.onPrivacyAccept();
        permissionCallback.onRequestPermissionsSuccess();
    }

    /** No statistics service here: the event goes to the log. */
    public void bmsStatEvent(String eventId, String name, LinkedHashMap<String, String> params) {
        Log.i(TAG, "bmsStatEvent " + eventId + " " + name + " " + params);
    }

    public void umengEvent(String eventId, LinkedHashMap<String, Object> params) {
        Log.i(TAG, "umengEvent " + eventId + " " + params);
    }
}

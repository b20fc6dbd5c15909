/*
 * Run by CommonSdk right after PrivacyCallback, once consent exists.
 */
package com.mellador.common.callback;

public interface PermissionCallback {
    void onRequestPermissionsSuccess();
}

/*
 * Run by CommonSdk once consent is stored, before PermissionCallback.
 */
package com.mellador.common.callback;

public interface PrivacyCallback {
    void onPrivacyAccept();
}

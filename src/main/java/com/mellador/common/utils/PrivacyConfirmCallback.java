/*
 * CommonSdk stores one in a static field before it opens the screen.
 */
package com.mellador.common.utils;

/** What PrivacyActivity's confirm button runs. */
public interface PrivacyConfirmCallback {
    void onPrivacyConfirm();
}

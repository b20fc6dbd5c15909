package com.heytap.msp.mobad.api.params;

/** Stand-in for the ad service SDK (no ad service here): only what the app calls. */
public interface INativeAdFile {
    String getUrl();
}

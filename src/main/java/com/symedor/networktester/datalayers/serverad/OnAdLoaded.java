package com.symedor.networktester.datalayers.serverad;

/**
 * Result of BaseActivity.fetchServerAds: true when the server ads were received and saved.
 */
public interface OnAdLoaded {
    void adLoad(boolean isLoaded);
}

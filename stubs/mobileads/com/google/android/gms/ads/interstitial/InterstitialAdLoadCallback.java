/*
 * Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback (com.google.android.gms.ads): no
 * served version of the SDK has the API the app uses and also resolves. Written from the app's
 * calls.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

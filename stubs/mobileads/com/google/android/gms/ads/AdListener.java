/*
 * Stand-in for the Mobile Ads SDK's AdListener (com.google.android.gms.ads): no served version of
 * the SDK has the API the app uses and also resolves. Written for the app's AdView placements.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

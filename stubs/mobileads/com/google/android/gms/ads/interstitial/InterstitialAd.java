/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads): no served version
 * of the SDK has the API the app uses and also resolves, and its ad service can't be reached from
 * here. Written from the app's calls: load fetches nothing and hands an ad to onAdLoaded on the
 * main looper after the call returns; show displays nothing and only records that it was called
 * (isShown(), for tests).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity) {
        shown = true;
    }

    public boolean isShown() {
        return shown;
    }
}

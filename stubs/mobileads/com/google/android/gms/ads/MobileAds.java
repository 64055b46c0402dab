/*
 * Stand-in for the Mobile Ads SDK's MobileAds (com.google.android.gms.ads): no served version of
 * the SDK has the API the app uses and also resolves, and its ad service can't be reached from
 * here. The stand-in fetches nothing, so there is nothing to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}

/*
 * Stand-in for the Mobile Ads SDK's AdRequest (com.google.android.gms.ads): no served version of
 * the SDK has the API the app uses and also resolves, and its ad service can't be reached from
 * here. Written from the app's calls: an empty request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

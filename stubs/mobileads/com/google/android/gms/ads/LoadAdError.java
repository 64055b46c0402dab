/*
 * Stand-in for the Mobile Ads SDK's LoadAdError (com.google.android.gms.ads): no served version of
 * the SDK has the API the app uses and also resolves. Written from the app's calls. The stand-in
 * ad service never fails a load, so it creates none.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

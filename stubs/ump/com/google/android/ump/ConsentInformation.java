/*
 * Stand-in for Google UMP's ConsentInformation (com.google.android.ump), which no reachable
 * package registry serves and whose consent service can't be reached from here. Written from the
 * app's calls. The stand-in service answers that consent is not required here: every update
 * succeeds, the status is NOT_REQUIRED (1) and ads may be requested. Listeners are called on the
 * main looper, after the call returns.
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    /** The consent status code for "not required". */
    private static final int NOT_REQUIRED = 1;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        return getConsentStatus() == NOT_REQUIRED;
    }
}

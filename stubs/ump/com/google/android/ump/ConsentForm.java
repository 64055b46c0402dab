/*
 * Stand-in for Google UMP's ConsentForm (com.google.android.ump), which no reachable package
 * registry serves and whose consent service can't be reached from here. Written from the app's
 * calls: as consent is not required, showing the form dismisses it at once with no error (the
 * listener gets a null FormError on the main looper).
 */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}

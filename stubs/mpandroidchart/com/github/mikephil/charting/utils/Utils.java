/*
 * Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting), which no reachable package
 * registry serves. Written from the app's calls.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {

    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}

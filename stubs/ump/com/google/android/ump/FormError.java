/*
 * Stand-in for Google UMP's FormError (com.google.android.ump), which no reachable package
 * registry serves. Written from the app's calls, which only pass it on. The stand-in consent
 * service never fails, so it creates none.
 */
package com.google.android.ump;

public class FormError {

    FormError() {
    }
}

/*
 * Stand-in for the Play Billing client library (com.android.billingclient.api): the billing
 * service it talks to (the Play Store app) can't be had here. Written from the app's calls.
 * The outcome of a billing call: a BillingClient.BillingResponseCode.
 */
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

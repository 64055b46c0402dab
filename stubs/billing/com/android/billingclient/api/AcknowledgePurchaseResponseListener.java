/*
 * Stand-in for the Play Billing client library (com.android.billingclient.api): the billing
 * service it talks to (the Play Store app) can't be had here. Written from the app's calls.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

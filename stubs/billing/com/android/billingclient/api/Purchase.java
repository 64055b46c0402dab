/*
 * Stand-in for the Play Billing client library (com.android.billingclient.api): the billing
 * service it talks to (the Play Store app) can't be had here. Written from the app's calls.
 * One purchase of one product; only BillingClient's test hooks create them.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String productId;
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    Purchase(String productId, int purchaseState, boolean acknowledged, String purchaseToken) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}

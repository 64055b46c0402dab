/*
 * Stand-in for the Play Billing client library (com.android.billingclient.api): the billing
 * service it talks to (the Play Store app) can't be had here. Written from the app's calls.
 *
 * The stand-in billing service answers UNPAID: setup reports OK, purchase queries return no
 * purchases, product details name each requested product, and a launched billing flow ends with
 * USER_CANCELED and no purchase (delivered to the PurchasesUpdatedListener). Every listener is
 * called on the main looper, after the call returns.
 *
 * Test hooks (static, for tests only; nothing in the app, its start or its settings calls them):
 *   testAddPurchase(productId, state, acknowledged) - records an in-app purchase of productId with
 *       the Purchase.PurchaseState state (PURCHASED 1, PENDING 2, UNSPECIFIED_STATE 0), replacing an
 *       earlier one of that product. From then on INAPP purchase queries return it, and a billing
 *       flow for that product ends with OK and it. acknowledgePurchase with its token answers OK
 *       and marks it acknowledged (an unknown token answers ITEM_NOT_OWNED).
 *   testReset() - forgets all recorded purchases (back to unpaid).
 * The recorded purchases are static: they outlive a BillingClient, so a test resets them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /** Purchases recorded by the test hooks, by product id. */
    private static final Map<String, Purchase> testPurchases = new LinkedHashMap<>();
    private static int testTokenCount;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** Test hook: see the file header. */
    public static synchronized void testAddPurchase(String productId, int state, boolean acknowledged) {
        testTokenCount++;
        testPurchases.put(productId, new Purchase(productId, state, acknowledged,
                "test-token-" + productId + "-" + testTokenCount));
    }

    /** Test hook: see the file header. */
    public static synchronized void testReset() {
        testPurchases.clear();
    }

    private static synchronized List<Purchase> recordedPurchases() {
        return new ArrayList<>(testPurchases.values());
    }

    private static synchronized boolean acknowledgeRecorded(String purchaseToken) {
        for (Purchase p : testPurchases.values()) {
            if (p.getPurchaseToken().equals(purchaseToken)) {
                String productId = p.getProducts().get(0);
                testPurchases.put(productId, new Purchase(productId, p.getPurchaseState(), true, purchaseToken));
                return true;
            }
        }
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = ProductType.INAPP.equals(params.getProductType())
                ? recordedPurchases() : new ArrayList<Purchase>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /** The flow's end goes to the PurchasesUpdatedListener; the answer here says it was launched. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : recordedPurchases()) {
            for (BillingFlowParams.ProductDetailsParams p : params.getProductDetailsParamsList()) {
                if (purchase.getProducts().contains(p.getProductDetails().getProductId())) {
                    bought.add(purchase);
                }
            }
        }
        if (bought.isEmpty()) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), bought));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = acknowledgeRecorded(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(code)));
    }
}

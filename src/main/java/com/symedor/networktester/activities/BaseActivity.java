/*
 * Base activity for the app's screens. It checks Play Billing for the one-time "ad_freenew"
 * product, gathers user consent through the User Messaging Platform, downloads a server ad
 * configuration, and offers navigation and toast helpers. Billing and consent results feed shared
 * state: the REMOVE_ADS_KEY, EEA_USER and IS_PURCHASE_PENDING preferences and the static
 * AdManager.adsEnabled flag. A common path runs from a connectivity broadcast to a billing
 * connection, then checkPurchasesOnReady and onRestoreResult, which either marks ads removed or
 * moves on to requestConsentInfo. Many branches end in notifyConsentOnUiThread, which reports
 * completion to the subclass's getConsentCallback listener.
 */
package com.symedor.networktester.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.symedor.networktester.application.BaseApplication;
import com.symedor.networktester.datalayers.model.AdDataResponse;
import com.symedor.networktester.datalayers.model.AdsOfThisCategory;
import com.symedor.networktester.datalayers.retrofit.ApiInterface;
import com.symedor.networktester.datalayers.retrofit.RetrofitProvider;
import com.symedor.networktester.datalayers.serverad.OnAdLoaded;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.netutil.AdConfigReader;
import app.netutil.AdManager;
import netutil.AdRefresher;
import app.netutil.DeviceUtils;

import listeners.AdCompleteListener;
import app.logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout id and the consent-completion listener. The activity is also the
 * billing listener, so purchase updates and purchase query results both come back here.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Created lazily by the connectivity receiver or startAdFreePurchase; initBillingClient always
     * replaces it with a new client.
     */
    private BillingClient billingClient;
    Unbinder unbinder;
    String[] permissionsToCheck = {};
    final int requestCode = 1210;
    /**
     * Built once in the constructor, so the instance that onStart registers is the same one that
     * onStop unregisters.
     */
    BroadcastReceiver connectivityReceiver;
    /**
     * Completes an acknowledgement that handlePurchases starts, by passing its result to
     * onAcknowledgeResponse.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener;
    
    public BaseActivity() {
        super();
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Returns when the ad-free flag is stored or ads are already allowed, so billing
                // work runs only while ads are off and no purchase is recorded.
                if (AppPref.getInstance(BaseActivity.this).getValue("REMOVE_ADS_KEY", false) || AdManager.adsEnabled) {
                    return;
                }
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(BaseActivity.this)
                            .setListener(BaseActivity.this)
                            .enablePendingPurchases()
                            .build();
                }
                // A client that is already connected does nothing on this broadcast. After a
                // disconnect isReady is false, so the next connectivity or Wi-Fi broadcast tries
                // again.
                if (!billingClient.isReady()) {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // A failed setup ends here without notifying the consent listener.
                                checkPurchasesOnReady();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
                }
            }
        };
        BaseActivity activity = this;
        acknowledgeListener = billingResult -> activity.onAcknowledgeResponse(billingResult);
    }

    /**
     * With a ready client, queries in-app purchases and sends the list to onRestoreResult.
     * Otherwise it only signals completion, so the caller still gets its callback.
     */
    private void checkPurchasesOnReady() {
        if (billingClient != null && billingClient.isReady()) {
            BaseActivity activity = this;
            QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            billingClient.queryPurchasesAsync(queryParams, (billingResult, purchases) ->
                    activity.onRestoreResult(billingResult, purchases));
            return;
        }
        notifyConsentOnUiThread();
    }

    /**
     * Deletes the Firebase messaging token only once the ad-free flag is true, so each caller sets
     * REMOVE_ADS_KEY before calling this.
     */
    private void clearPushToken() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            FirebaseMessaging.getInstance().deleteToken();
        }
    }

    /**
     * Acts only on purchases of "ad_freenew", by Play Billing purchase state: 1 purchased, 0
     * unspecified, 2 pending. A purchased but unacknowledged item is acknowledged first, and ads
     * are unlocked later in onAcknowledgeResponse. An item already acknowledged unlocks ads at
     * once. A null list does nothing.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains("ad_freenew") && purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener);
                } else {
                    // The flags are written before clearPushToken, which reads REMOVE_ADS_KEY
                    // back.
                    AppPref.getInstance(this).setValue("EEA_USER", false);
                    AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                    AdManager.adsEnabled = false;
                    clearPushToken();
                    notifyConsentOnUiThread();
                }
            } else if (purchase.getProducts().contains("ad_freenew") && purchase.getPurchaseState() == 0) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", false);
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            } else if (purchase.getProducts().contains("ad_freenew") && purchase.getPurchaseState() == 2) {
                AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
            }
        }
    }

    /**
     * Re-reads canRequestAds after the form closes, whatever the form error, then reports
     * completion.
     */
    private void onConsentFormClosed(final FormError formError) {
        AdManager.adsEnabled = UserMessagingPlatform.getConsentInformation(this).canRequestAds();
        notifyConsentOnUiThread();
    }

    private void showConsentForm(ConsentForm consentForm) {
        consentForm.show(this, new ConsentForm.OnConsentFormDismissedListener() {
            public void onConsentFormDismissed(FormError formError) {
                onConsentFormClosed(formError);
            }
        });
    }

    /**
     * A form that fails to load still reports completion, so the waiting screen can go on.
     */
    private void onConsentFormError(FormError formError) {
        notifyConsentOnUiThread();
    }

    private void notifyConsentCompletion() {
        if (getConsentCallback() != null) {
            getConsentCallback().onComplete();
        }
    }

    /**
     * EEA_USER is stored as true for any consent status other than 1, which the consent library
     * uses for "not required". AdManager.adsEnabled follows canRequestAds.
     */
    private void onConsentInfoLoaded(final ConsentInformation consentInformation, FormError formError) {
        AppPref.getInstance(this).setValue("EEA_USER", consentInformation.getConsentStatus() != 1);
        AdManager.adsEnabled = consentInformation.canRequestAds();
        notifyConsentOnUiThread();
    }

    /**
     * The library shows the form only when consent is required. Its dismissal callback, whether or
     * not a form was shown, goes on to onConsentInfoLoaded.
     */
    private void showConsentFormIfRequired(final ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new ConsentForm.OnConsentFormDismissedListener() {
            public void onConsentFormDismissed(FormError formError) {
                onConsentInfoLoaded(consentInformation, formError);
            }
        });
    }

    private void onConsentUpdateError(FormError formError) {
        notifyConsentOnUiThread();
    }

    /**
     * Stops at the first "ad_freenew" purchase in PURCHASED state. For a list holding another
     * product's purchase plus a pending "ad_freenew", hasPurchase stays false and the consent flow
     * runs. Unlike handlePurchases, this path neither acknowledges nor reads the pending state.
     */
    private void onRestoreResult(BillingResult billingResult,List<Purchase>purchases) {
        boolean hasPurchase = false;
        Iterator<Purchase> it = purchases.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Purchase purchase = it.next();
            if (purchase.getProducts().contains("ad_freenew")
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                hasPurchase = true;
                break;
            }
        }
        if (hasPurchase) {
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            AdManager.adsEnabled = false;
            clearPushToken();
            notifyConsentOnUiThread();
            return;
        }
        // With no owned ad-free product, consent decides whether ads may be requested.
        requestConsentInfo();
    }

    /**
     * Ads are unlocked only when the acknowledgement returns OK. Any other result leaves every
     * flag unchanged.
     */
    private void onAcknowledgeResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            AppPref.getInstance(this).setValue("EEA_USER", false);
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            AdManager.adsEnabled = false;
            AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            clearPushToken();
            notifyConsentOnUiThread();
        }
    }

    /**
     * Wraps a single ProductDetails in the billing flow. The outcome arrives later in
     * onPurchasesUpdated.
     */
    private void launchPurchaseFlow(ProductDetails productDetails) {
        ArrayList<BillingFlowParams.ProductDetailsParams> params = new ArrayList<>();
        params.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(params)
                .build();
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    /**
     * Each of the two actions triggers onReceive, so one network change can start it more than
     * once.
     */
    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Loads and shows the consent form without first checking whether it is required. A success
     * leads to onConsentFormClosed when the form is dismissed. A load failure only reports
     * completion.
     */
    public void requestConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                showConsentForm(consentForm);
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            public void onConsentFormLoadFailure(FormError formError) {
                onConsentFormError(formError);
            }
        });
    }

    /**
     * Posts the listener call to the UI thread, whichever thread the billing or consent callback
     * ran on.
     */
    void notifyConsentOnUiThread() {
        runOnUiThread(() -> {
            notifyConsentCompletion();
        });
    }

    /**
     * Requests consent information only when the IS_FROM_PLAY_STORE preference is true. Otherwise
     * it goes straight to completion, and AdManager.adsEnabled stays as it was.
     */
    public void requestConsentInfo() {
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // An update success checks whether a form must be shown. An update error only reports
            // completion.
            consentInformation.requestConsentInfoUpdate(this, consentRequestParameters, () -> {
                showConsentFormIfRequired(consentInformation);
            }, formError -> {
                onConsentUpdateError(formError);
            });
            return;
        }
        notifyConsentOnUiThread();
    }

    /**
     * On a successful setup, queries purchases with this activity as listener. Results flow
     * through onQueryPurchasesResponse into handlePurchases.
     */
    public void initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public String getFullUrl() {
        // The order is host, then selection, then argument, which is not the order the native
        // methods are declared in.
        return getMainHost() + getUrlSelection() + getUrlArgument();
    }

    /**
     * With no connected client, starts a connection and calls itself again on OK. That second call
     * finds the client ready and goes on to the product query. A failed setup ends the attempt
     * silently.
     */
    public void startAdFreePurchase() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        if (billingClient == null || !billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        startAdFreePurchase();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
            return;
        }

        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("ad_freenew")
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        builder.setProductList(products);

        billingClient.queryProductDetailsAsync(builder.build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, 
                                               List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (ProductDetails productDetail : productDetailsList) {
                        // Launches the billing flow only for the entry whose id matches. The
                        // product is in-app, not a subscription.
                        if ("ad_freenew".equals(productDetail.getProductId())) {
                            launchPurchaseFlow(productDetail);
                        }
                    }
                }
            }
        });
    }

    /**
     * A plain start with no shared view, no animation override, no interstitial and no finish.
     */
    public void startIntent(Intent intent) {
        startActivityWithOptions(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * With a shared view, only finishCurrent is honoured, and overrideTransition, showInterstitial
     * and the animations are ignored. Without one, the steps run in this order: start, override
     * the transition, show the interstitial, finish. Any exception is printed and swallowed, so a
     * failed start leaves the current screen open.
     */
    public void startActivityWithOptions(Intent intent, View sharedView, String transitionName, boolean overrideTransition, boolean finishCurrent, boolean showInterstitial, int animationEnter, int animationExit) {
        try {
            if (sharedView != null) {
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName).toBundle());
                if (finishCurrent) {
                    finish();
                }
            } else {
                startActivity(intent);
                if (overrideTransition) {
                    overridePendingTransition(animationEnter, animationExit);
                }
                if (showInterstitial) {
                    AdManager.showInterstitialAd(this);
                }
                if (finishCurrent) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs billingClient to exist already. Results arrive in onQueryPurchasesResponse.
     */
    void queryPurchases() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryPurchasesAsync(params, this);
    }

    /**
     * With no connection nothing is sent, and onAdLoaded is never called. Otherwise it reports
     * true only when the body is present, not flagged as an error, has data, and the first
     * category holds at least one ad. In that case the stored ad config is replaced with the whole
     * response serialised back to JSON.
     */
    public void fetchServerAds(OnAdLoaded onAdLoaded) {
        if (DeviceUtils.isInternetConnected(this)) {
            RetrofitProvider.createAdService(ApiInterface.class)
                    .getServerAdsUsingAppKey("DVGNUC11MAY2019")
                    .enqueue(new Callback<AdDataResponse>() {
                        @Override
                        public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                            if (response.body() == null) {
                                if (onAdLoaded != null) {
                                    onAdLoaded.adLoad(false);
                                }
                                return;
                            }
                            try {
                                AdDataResponse dataResponse = response.body();
                                if (dataResponse != null && !dataResponse.getIsError() && dataResponse.getData() != null) {
                                    // Only the first category is read. An empty data list throws
                                    // here and is handled by the catch below.
                                    List<AdsOfThisCategory> ads = dataResponse.getData().get(0).getAdsOfThisCategory();
                                    // The mere presence of a change status, whatever its value,
                                    // sets isStatusChanged.
                                    if (dataResponse.getChangeStatus() != null) {
                                        AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", true);
                                    } else {
                                        AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", false);
                                    }
                                    if (ads.size() > 0) {
                                        // The old config is cleared before the new one is saved,
                                        // so nothing from an earlier response is carried over.
                                        AdConfigReader.clearAdConfig(BaseActivity.this);
                                        String jsonStr = new GsonBuilder().create().toJson(dataResponse);
                                        AdConfigReader.saveAdConfig(BaseActivity.this, jsonStr);
                                        if (onAdLoaded != null) {
                                            onAdLoaded.adLoad(true);
                                        }
                                    } else if (onAdLoaded != null) {
                                        onAdLoaded.adLoad(false);
                                    }
                                } else if (onAdLoaded != null) {
                                    onAdLoaded.adLoad(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An answer that can't be read (an empty data list, say) still
                                // ends the wait.
                                if (onAdLoaded != null) {
                                    onAdLoaded.adLoad(false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AdDataResponse> call, Throwable t) {
                            // On a network failure the callback is told false before the message
                            // is logged.
                            if (onAdLoaded != null) {
                                onAdLoaded.adLoad(false);
                            }
                            Logger.log("error", "" + t.getMessage());
                        }
                    });
        }
    }

    public void showSilentMessage(String message) {
        // Passes false for shouldShow, so showToastWithDuration displays nothing.
        showToastWithDuration(message, false, Toast.LENGTH_LONG);
    }

    /**
     * May return null; notifyConsentCompletion checks for that before calling it.
     */
    protected abstract AdCompleteListener getConsentCallback();

    /**
     * Returning null skips both setContentView and view binding.
     */
    protected abstract Integer getLayoutResId();

    static {
        // Loads the library once, when the class is first loaded, before any native method can be
        // called.
        System.loadLibrary("native-lib");
    }

    // Parts of the server URL, provided by the native library
    public native String getMainHost();

    /**
     * Supplies the last part of getFullUrl.
     */
    public native String getUrlArgument();

    /**
     * Supplies the middle part of getFullUrl.
     */
    public native String getUrlSelection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() == null) {
            return;
        }
        setContentView(getLayoutResId().intValue());
        // Kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate returned early for a null layout.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * OK with a list goes to handlePurchases. ITEM_ALREADY_OWNED re-queries purchases so the
     * existing purchase is processed through onQueryPurchasesResponse. Any other result, such as a
     * cancelled flow, only reports completion.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        } else {
            notifyConsentOnUiThread();
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        handlePurchases(purchases);
    }

    /**
     * Static, so one flag is shared by every activity. The first activity to resume after it is
     * set clears it and runs the refresh.
     */
    public static boolean pendingAdRefresh;

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingAdRefresh) {
            pendingAdRefresh = false;
            AdRefresher refresher = AdRefresher.getRefresher(BaseApplication.getInstance());
            if (refresher != null) {
                // The arguments are the Play Store preference, true, and whether ads are allowed:
                // the ad-free flag is off and AdManager.adsEnabled is true.
                refresher.refresh(
                        AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false),
                        true,
                        !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) && AdManager.adsEnabled
                );
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start and paired with the unregister in onStop, so the receiver is
        // active only while the activity is visible.
        registerConnectivityReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectivityReceiver);
    }

    public void showToast(String message, boolean shouldShow) {
        showToastWithDuration(message, shouldShow, Toast.LENGTH_LONG);
    }

    /**
     * Shows a toast only when shouldShow is true. The duration is passed to Toast.makeText as
     * given.
     */
    public void showToastWithDuration(String message, boolean shouldShow, int duration) {
        if (shouldShow) {
            Toast.makeText(this, message, duration).show();
        }
    }
}

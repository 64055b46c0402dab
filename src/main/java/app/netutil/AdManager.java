package app.netutil;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.symedor.networktester.datalayers.storage.AppPref;

/**
 * The app's ad placements: a banner, a native box and one shared interstitial, through the Mobile
 * Ads SDK. Nothing loads unless ads are enabled and not removed by purchase; a placement's
 * container is hidden then.
 */
public class AdManager {
    /**
     * Whether ads may be requested. Set by BaseActivity's consent and purchase flows.
     */
    public static boolean adsEnabled = false;

    // Google's public sample ad unit ids.
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    private static InterstitialAd interstitialAd;

    private static boolean canShowAds(Context context) {
        return adsEnabled && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
    }

    public static void loadBannerAd(ViewGroup container, Activity activity) {
        placeAd(container, activity, BANNER_AD_UNIT_ID);
    }

    public static void showNativeAd(ViewGroup container, Activity activity) {
        placeAd(container, activity, NATIVE_AD_UNIT_ID);
    }

    /**
     * Loads a new interstitial, replacing the one kept so far, for showInterstitialAd.
     */
    public static void loadInterstitialAd(Context context) {
        if (!canShowAds(context)) {
            return;
        }
        InterstitialAd.load(context.getApplicationContext(), INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial once; nothing happens when none is loaded.
     */
    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd == null || !canShowAds(activity)) {
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
    }

    private static void placeAd(ViewGroup container, Activity activity, String adUnitId) {
        if (!canShowAds(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.setVisibility(View.GONE);
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}

package netutil;

import android.app.Application;

import app.netutil.AdManager;

/**
 * Reloads the shared interstitial when the app comes back from the background
 * (BaseActivity.onResume with pendingAdRefresh).
 */
public class AdRefresher {
    private static AdRefresher refresher;

    private final Application application;

    private AdRefresher(Application application) {
        this.application = application;
    }

    /**
     * One refresher per application; null without one.
     */
    public static AdRefresher getRefresher(Application application) {
        if (application == null) {
            return null;
        }
        if (refresher == null || refresher.application != application) {
            refresher = new AdRefresher(application);
        }
        return refresher;
    }

    /**
     * As on the splash screen, the interstitial is loaded only for a store install with ads allowed.
     */
    public void refresh(boolean fromPlayStore, boolean reload, boolean adsAllowed) {
        if (fromPlayStore && reload && adsAllowed) {
            AdManager.loadInterstitialAd(application);
        }
    }
}

/*
 * Robolectric tests that start SplashActivity under different network, preference, billing and
 * installer conditions, then check which screen it opens and when. Time moves only through
 * AppHost.idle, so each assertion pins the splash's timing: nothing is started at 2.9 s, but
 * MainActivity is started by 3.1 s. next() reads the application's queue of started activities in
 * order, so a second splash in the same test queues its start behind the first. reset() runs
 * before and after every test because the ad flag and the billing and messaging test state outlive
 * a single test.
 */
package com.symedor.networktester.start;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.activities.DemoActivity;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.activities.SplashActivity;
import com.symedor.networktester.datalayers.storage.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.netutil.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LAUNCHER splash and the consent chain it waits for. Never stop a splash that has not navigated. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The one Application Robolectric provides; started activities are recorded on it, not on the
     * splash.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences the splash reads and writes. Tests set isStatusChanged and REMOVE_ADS_KEY here
     * to choose a path, and read back what the splash saved.
     */
    private final AppPref pref = AppPref.getInstance(app);

    @Before
    @After // stand-ins and flags are process-wide: leave them clean
    public void reset() {
        AdManager.adsEnabled = false;
        BillingClient.testReset();
        FirebaseMessaging.testReset();
    }

    /**
     * Each call builds a fresh splash and takes it through setup, so its timers start from the
     * current clock.
     */
    private SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Pops the next recorded start from the queue; null means nothing was started since the last
     * call.
     */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void startShowsVersionAndOpensMainOnline() {
        AppHost.startProcess();
        SplashActivity splash = splash();
        // 2900 + 200 = 3100 ms. The version text is on screen before any navigation, and both the
        // switch to MainActivity and the splash finishing fall between 2.9 and 3.1 s.
        AppHost.idle(2900);
        assertTrue(AppHost.visibleTexts(splash).contains("Version 1.1.8"));
        assertNull(next());
        AppHost.idle(200);
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartsAtOnceAndOpensDemoOnlyWithSavedFlag() {
        // With no active network, the splash takes the offline path and shows the version at once.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppHost.startProcess();
        assertTrue(AppHost.visibleTexts(splash()).contains("Version 1.1.8"));
        AppHost.idle(3100);
        assertEquals(MainActivity.class.getName(), next());
        // With isStatusChanged saved, the next offline splash opens DemoActivity instead. The
        // final null shows that this second splash started one activity.
        pref.setValue("isStatusChanged", true);
        splash();
        AppHost.idle(3100);
        assertEquals(DemoActivity.class.getName(), next());
        assertNull(next());
    }

    @Test
    public void onlineSplashWaitsForConnectivityBillingAndConsent() {
        pref.setValue("isStatusChanged", true); // counts only offline
        // AppHost.startProcess() is not called here. This splash shows no version and starts
        // nothing for 20 s, until a connectivity broadcast reaches it.
        SplashActivity splash = splash();
        AppHost.idle(20000);
        assertFalse(AppHost.visibleTexts(splash).contains("Version 1.1.8"));
        assertNull(next());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(3100);
        assertEquals(MainActivity.class.getName(), next());
        // Once the splash has gone on, remove-ads is still unset and ads stay off.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertFalse(AdManager.adsEnabled);
    }

    @Test
    public void removedAdsSkipTheWaitAndAPurchaseFoundRemovesAds() {
        // A saved REMOVE_ADS_KEY alone is enough for the splash to open MainActivity within 3.1 s.
        pref.setValue("REMOVE_ADS_KEY", true);
        splash();
        AppHost.idle(3100);
        assertEquals(MainActivity.class.getName(), next());

        pref.setValue("REMOVE_ADS_KEY", false);
        AppHost.startProcess();
        // The ad_freenew purchase is queued in PURCHASED state on the billing test client before
        // the splash starts. Finding it makes the splash save REMOVE_ADS_KEY and delete the
        // messaging token.
        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PURCHASED, true);
        splash();
        AppHost.idle(3100);
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(FirebaseMessaging.getInstance().isTokenDeleted());
    }

    @Test
    public void storeInstallAsksConsentAndGoesOnWhenTheInterstitialLoads() {
        // Sets the installer to the Play Store package. The splash then records
        // IS_FROM_PLAY_STORE, turns ads on and saves EEA_USER as false.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        AppHost.startProcess();
        splash();
        AppHost.idle(100); // the 15 s store delay is cut short by the loaded interstitial
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(pref.getValue("IS_FROM_PLAY_STORE", false));
        assertTrue(AdManager.adsEnabled);
        assertFalse(pref.getValue("EEA_USER", true));
    }
}

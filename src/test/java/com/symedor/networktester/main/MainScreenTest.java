/*
 * Robolectric tests of MainActivity. They cover each drawer action (rate, share, update check,
 * privacy policy, license, consent, ad-free purchase), the back path through ExitActivity, and the
 * six cards of both the ads and ads-free layouts opening their screens. Launches are read through
 * next(), which runs the main looper before polling the started-activity queue, so launches that
 * were posted still show up. AdManager.adsEnabled and BillingClient's test purchases are static,
 * so reset() puts them back after every test.
 */
package com.symedor.networktester.main;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.*;
import com.symedor.networktester.datalayers.storage.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import app.netutil.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's cards and drawer, and back through ExitActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The store link that both Rate Now and Update Now are expected to open.
     */
    private static final String MARKET = "market://details?id=com.symedor.networktester";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance; the tests set REMOVE_ADS_KEY and the drawer-related flags
     * through it before building the activity.
     */
    private final AppPref pref = AppPref.getInstance(app);

    @Before
    public void setUp() {
        AppHost.startProcess();
    }

    @After // stand-ins and flags are process-wide: leave them clean
    public void reset() {
        AdManager.adsEnabled = false;
        BillingClient.testReset();
    }

    private Intent next() {
        // Runs pending main-looper tasks first, so a launch posted rather than started directly is
        // already queued. Returns null when nothing was started.
        AppHost.idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    private void click(int id) {
        // Clicks inside the newest dialog, so it must be the one just opened by the preceding menu
        // action.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void drawerItemsDoTheirThing() throws Exception {
        // Set before the activity is built so the drawer menu reflects them; the asserts below
        // expect the consent item to be visible.
        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("EEA_USER", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) main.findViewById(R.id.navView)).getMenu();

        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        AppHost.idle(3000); // the stars' animations
        assertEquals(Collections.emptyList(), AppHost.cutTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        click(R.id.tvRateNow);
        assertEquals(MARKET, next().getDataString());

        menu.performIdentifierAction(R.id.nav_share_app, 0);
        // Share goes out wrapped in a chooser, and the real ACTION_SEND intent sits in
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_app_msg)));

        menu.performIdentifierAction(R.id.nav_check_update, 0);
        click(R.id.tvUpdateNow);
        assertEquals(MARKET, next().getDataString());

        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        Intent policy = next();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get().findViewById(R.id.wvAll);
        // The policy screen loads exactly the url extra that MainActivity put on its intent.
        assertEquals(policy.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        menu.performIdentifierAction(R.id.nav_license, 0);
        Intent license = next();
        Activity licenseScreen = Robolectric.buildActivity(LicenseDetailActivity.class, license).setup().get();
        assertEquals(Collections.emptyList(), AppHost.cutTexts(licenseScreen.getWindow().getDecorView()));
        web = licenseScreen.findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/license/license.html", shadowOf(web).getLastLoadedUrl());
        // Throws, and so fails the test, if the asset the license screen loads is not packaged.
        main.getAssets().open("license/license.html").close();

        assertTrue(menu.findItem(R.id.nav_user_consent).isVisible());
        // Reset to false just before the action, so finding it true afterwards shows the consent
        // flow ran.
        AdManager.adsEnabled = false;
        menu.performIdentifierAction(R.id.nav_user_consent, 0);
        AppHost.idle(0);
        assertTrue(AdManager.adsEnabled); // the form was shown and closed

        // A purchased "ad_freenew" is registered with the test BillingClient before Buy is
        // clicked. Afterwards REMOVE_ADS_KEY is saved and the ads-free layout replaces llMain.
        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PURCHASED, false);
        assertTrue(menu.findItem(R.id.nav_buy_adfree_version).isVisible());
        menu.performIdentifierAction(R.id.nav_buy_adfree_version, 0);
        click(R.id.tvBuy);
        AppHost.idle(0);
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(main.findViewById(R.id.mainAdsFree).isShown());
        assertFalse(main.findViewById(R.id.llMain).isShown());
    }

    @Test
    public void backOpensExitWhoseYesAndNoFinish() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivDrawer).performClick();
        main.onBackPressed(); // closes the drawer first
        // Drops anything launched so far, so the next call reads only the launch made by the
        // second back press.
        next();
        main.onBackPressed();
        Intent exit = next();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Each button gets a fresh ExitActivity built from the same intent; both buttons are
        // expected to finish it.
        for (int id : new int[]{R.id.tvNo, R.id.tvYes}) {
            ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
            AppHost.idle(0);
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void sixCardsOfBothLayoutsOpenTheirScreens() {
        // Permissions, usage-stats access, high-accuracy location and a connected Wi-Fi are all
        // set up front, so each card click is expected to start its screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Row 0 holds the card ids of the layout with ads and row 1 those of the ads-free layout,
        // each in the same order as screens.
        int[][] cards = {{R.id.cvNetworkTest, R.id.cvDataSpeed, R.id.cvWifiSecurity, R.id.cvWifiSignal, R.id.cvNetworkInfo, R.id.cvDataUsage},
                {R.id.cvNetworkTestAdsFree, R.id.cvDataSpeedAdsFree, R.id.cvWifiSecurityAdsFree, R.id.cvWifiSignalAdsFree, R.id.cvNetworkInfoAdsFree, R.id.cvDataUsageAdsFree}};
        Class<?>[] screens = {NetworkTestingActivity.class, DataSpeedActivity.class, WiFiSecurityActivity.class,
                WifiStrengthActivity.class, NetworkInfoActivity.class, DataUsageActivity.class};
        for (int layout = 0; layout < 2; layout++) {
            // REMOVE_ADS_KEY picks the layout and must be set before the activity is built: false
            // for row 0, true for row 1.
            pref.setValue("REMOVE_ADS_KEY", layout == 1);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Drops whatever start-up queued, so each next() below sees only the launch from its
            // own card click.
            next();
            for (int i = 0; i < 6; i++) {
                View card = main.findViewById(cards[layout][i]);
                // A card from the hidden layout would fail here, which checks that the right
                // layout is showing.
                assertTrue(card.isShown());
                card.performClick();
                assertEquals(screens[i].getName(), next().getComponent().getClassName());
                AppHost.idle(1100);
            }
        }
    }
}

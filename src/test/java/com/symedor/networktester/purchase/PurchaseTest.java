/*
 * Runs MainActivity's ad-free purchase flow under Robolectric, with BillingClient's test hooks
 * deciding what the billing queries return: testAddPurchase queues an "ad_freenew" purchase in a
 * given state, and testReset clears it after each test. Results are read from AppPref flags, the
 * visibility of the ad-free and main layouts, AdManager.adsEnabled and the messaging token. main()
 * and buy() idle the looper 500 ms so billing callbacks land before the checks.
 */
package com.symedor.networktester.purchase;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.datalayers.storage.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.netutil.AdManager;

import static org.junit.Assert.*;

/** The ad-free purchase through the billing stand-in (unpaid unless the test adds a purchase). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        AppHost.startProcess();
    }

    @After
    public void tearDown() {
        // The billing test state is held statically, outside the test instance, so it is cleared
        // to keep purchases from leaking into the next test.
        BillingClient.testReset();
    }

    private boolean pref(String key) {
        // Absent keys read as false.
        return AppPref.getInstance(app).getValue(key, false);
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle(500);
        return main;
    }

    /** The purchase icon, then Buy in its dialog. */
    private void buy(MainActivity main) {
        main.findViewById(R.id.ivInApp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvBuy).performClick();
        AppHost.idle(500);
    }

    private void assertAdsFree(MainActivity main, boolean free) {
        assertEquals(free, pref("REMOVE_ADS_KEY"));
        // The ad-free layout and llMain mirror each other: one VISIBLE, the other GONE.
        assertEquals(free ? View.VISIBLE : View.GONE, main.findViewById(R.id.mainAdsFree).getVisibility());
        assertEquals(free ? View.GONE : View.VISIBLE, main.findViewById(R.id.llMain).getVisibility());
    }

    @Test
    public void buyLeavesAppUnpaidUntilAPurchaseIsAcknowledged() {
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivInApp).getVisibility());
        buy(main);
        // With no purchase queued, Buy changes nothing.
        assertAdsFree(main, false);

        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PURCHASED, false);
        buy(main);
        // A PURCHASED entry turns the app ad-free on the next buy, which also switches ads off,
        // hides the purchase icon and deletes the messaging token.
        assertAdsFree(main, true);
        assertFalse(AdManager.adsEnabled);
        assertEquals(View.GONE, main.findViewById(R.id.ivInApp).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().isTokenDeleted());
    }

    @Test
    public void startRestoresAnEarlierPurchase() {
        // Queued before the activity exists, so startup alone has to restore the ad-free state.
        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PURCHASED, true);
        assertAdsFree(main(), true);
        assertFalse(AdManager.adsEnabled);
    }

    @Test
    public void purchaseStatesSetPendingAndAdsFreeFlags() {
        MainActivity main = main();
        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PENDING, false);
        buy(main);
        // PENDING sets the pending flag but not the ad-free flag.
        assertTrue(pref("IS_PURCHASE_PENDING"));
        assertFalse(pref("REMOVE_ADS_KEY"));
        // The next main screen shows the pending dialog, which only its button closes.
        main = main();
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        pending.findViewById(R.id.tvBuy).performClick();
        assertFalse(pending.isShowing());

        // UNSPECIFIED_STATE clears the pending flag and leaves ads on.
        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.UNSPECIFIED_STATE, false);
        buy(main);
        assertFalse(pref("IS_PURCHASE_PENDING"));
        assertAdsFree(main, false);

        BillingClient.testAddPurchase("ad_freenew", Purchase.PurchaseState.PURCHASED, true);
        AppPref.getInstance(app).setValue("EEA_USER", true);
        buy(main);
        assertAdsFree(main, true);
        // Becoming ad-free also clears the EEA_USER flag set just before.
        assertFalse(pref("EEA_USER"));
    }
}

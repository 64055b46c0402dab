/*
 * Robolectric tests of ad placements and of reloading the interstitial when the app returns to the
 * foreground. Each test starts as a store install with process state reset, then builds activities
 * and idles the main looper so consent and loading callbacks run. The interstitial is read and
 * replaced through AdManager's private static field. BaseActivity.pendingAdRefresh shows whether a
 * return from the background is still waiting to be handled.
 */
package com.symedor.networktester.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;


import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.BaseActivity;
import com.symedor.networktester.activities.DataSpeedHistoryActivity;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.activities.NetworkInfoActivity;
import com.symedor.networktester.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.netutil.AdManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Banner, native and interstitial placements after consent; the refresh on return from background. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A store install, as SplashActivity saves it.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        // Runs before each test, so no ad, refresh flag or lifecycle count carries over from an
        // earlier test.
        AppHost.startProcess();
    }

    private static InterstitialAd interstitial() {
        return ReflectionHelpers.getStaticField(AdManager.class, "interstitialAd");
    }

    private static void setInterstitial(InterstitialAd ad) {
        ReflectionHelpers.setStaticField(AdManager.class, "interstitialAd", ad);
    }

    /**
     * The ad box must be visible, and its first child must be an AdView with the expected unit id.
     * A missing child or a child of another type fails with an exception rather than an assertion.
     */
    private static void assertAd(Activity activity, String unitId) {
        ViewGroup box = activity.findViewById(R.id.rlAds);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(unitId, ((AdView) box.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void placementsShowAdsOnceConsentAllows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 500 ms of looper time lets the consent flow finish and enable ads before the checks.
        AppHost.idle(500);
        assertTrue(AdManager.adsEnabled);
        assertAd(main, "ca-app-pub-3940256099942544/2247696110");

        Activity history = Robolectric.buildActivity(DataSpeedHistoryActivity.class).setup().get();
        AppHost.idle(500);
        assertAd(history, "ca-app-pub-3940256099942544/6300978111");

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity info = Robolectric.buildActivity(NetworkInfoActivity.class).setup().get();
        AppHost.idle(500);
        InterstitialAd ad = interstitial();
        assertNotNull(ad);
        // Pressing back shows the loaded interstitial; afterwards the shared field is null until
        // another ad is loaded.
        info.onBackPressed();
        assertTrue(ad.isShown());
        assertNull(interstitial());
    }

    @Test
    public void returnFromBackgroundReloadsInterstitialWhenAllowed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle(500);
        // Cleared so that a non-null interstitial afterwards can only come from the reload on
        // return.
        setInterstitial(null);
        main.pause().stop();
        // 1000 ms of looper time lets the delayed background notice go out before the flag is
        // checked.
        AppHost.idle(1000);
        assertTrue(BaseActivity.pendingAdRefresh);
        // Resuming clears the flag, and for a store install with ads allowed it loads a new
        // interstitial.
        main.restart().resume();
        AppHost.idle(100);
        assertFalse(BaseActivity.pendingAdRefresh);
        assertNotNull(interstitial());

        // Not a store install: the return reloads nothing.
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", false);
        // Cleared again so the next assertion shows whether this second return reloads anything.
        setInterstitial(null);
        main.pause().stop();
        AppHost.idle(1000);
        assertTrue(BaseActivity.pendingAdRefresh);
        main.restart().resume();
        AppHost.idle(100);
        // Only the store flag differs from the first round, so that flag alone is what stops the
        // reload.
        assertNull(interstitial());
    }
}

package com.symedor.networktester.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import listeners.AdCompleteListener;
import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.PermissionHelper;

/**
 * Splash flow: wait for ad consent (onComplete), then for an interstitial or the timer, then for
 * permissions, then open the next screen once.
 */
public class SplashActivity extends BaseActivity implements AdCompleteListener {

    // Handles ads display
    InterstitialAd interstitialAd;

    // Splash delay timer
    CountDownTimer countDownTimer;

    // Splash delay in milliseconds
    int adDelayMillis;

    // Version label
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;


    // Splash state
    boolean navigated = false;
    /**
     * Marks an intended departure from this screen. While it is false, onStop and onBackPressed
     * kill the process.
     */
    boolean leaving = false;
    /**
     * Set once permissions have been requested, so later triggers such as the timer or ad
     * callbacks do not request them again.
     */
    boolean permissionRequested = false;

    private void onRationaleDismissed(View view) {
        continueAfterPermissions();
    }

    private void navigateToNextScreen() {
        // Navigate only once
        if (navigated) {
            return;
        }
        navigated = true;

        // Open the correct screen depending on network and stored status
        if (!DeviceUtils.isInternetConnected(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            // No internet and status flag set, open demo screen
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        } else {
            // Otherwise open main screen
            startIntent(new Intent(this, MainActivity.class));
        }

        // Show interstitial ad if user came from Play Store and ad is ready
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            // The ad shows only if it loaded before navigation. An ad that loads later is never
            // shown.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }
        }

        // Must be set before finish(). finish leads to onStop, which would otherwise kill the
        // process.
        leaving = true;
        finish();
    }


    /**
     * Example: a Play Store install, online, with ads not removed gets 15000 ms. Removed ads,
     * offline, or an off-store install each give 3000 ms. The later checks only shorten the delay.
     */
    private void configureAdDelay() {
        // Set delay time based on ad and store source
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            adDelayMillis = 3000;
        } else {
            adDelayMillis = 15000;
        }

        // Use short delay if no internet
        if (!DeviceUtils.isInternetConnected(this)) {
            adDelayMillis = 3000;
        }

        // Use short delay if app not downloaded from Play Store
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            adDelayMillis = 3000;
        }
    }

    private void continueAfterPermissions() {
        navigateToNextScreen();
    }

    private void showAppVersion() {
        // The version label is fixed text here, not read from the package.
        this.tvAppVersion.setText(getString(R.string.version).concat("1.1.8"));
    }

    private void showPermissionRationale(int request_code, String message, String detailText) {
        PermissionHelper.dismissDialog();

        PermissionHelper.showExternalPermissionDialog(this,
                message,
                detailText,
                view -> onPermissionRationaleConfirmed(request_code, view),
                view -> onRationaleDismissed(view));
    }

    private void startSplash() {
        // When tvAppVersion is not bound, neither the ad load nor the timer starts, so nothing
        // moves on from this screen.
        if (tvAppVersion != null) {
            BaseActivity.pendingAdRefresh = false;
            // Show app version in TextView
            showAppVersion();
            // Load interstitial ad if available
            loadInterstitialAd();
            // Set ad delay time
            configureAdDelay();

            // Start countdown for splash delay
            countDownTimer = new CountDownTimer(adDelayMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    checkPermissionsAndProceed();
                }
            };
            countDownTimer.start();
        }
    }

    private void exitApp() {
        // Exit the app completely
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void cancelCountdown() {
        // Cancel splash countdown if running
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void checkPermissionsAndProceed() {
        if (!permissionRequested) {
            // An empty permissionsToCheck means no permissions are needed.
            if (permissionsToCheck.length > 0) {
                // If permissions are already granted, go to next screen
                if (PermissionHelper.hasAllPermissions(this, permissionsToCheck)) {
                    navigateToNextScreen();
                } else {
                    // Otherwise ask for permissions
                    permissionRequested = true;
                    PermissionHelper.dismissDialog();
                    // 1210 is the request code matched in onRequestPermissionsResult and
                    // onActivityResult.
                    PermissionHelper.requestPermissions(this, permissionsToCheck, 1210);
                }
            } else {
                // No permissions needed
                navigateToNextScreen();
            }
        }
    }

    private void loadInterstitialAd() {
        // Load ad only if app is from Play Store and ads can be requested
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) || !AdManager.adsEnabled) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // Ad loaded successfully
                SplashActivity.this.interstitialAd = interstitialAd;
                // A loaded ad cancels the timer and proceeds at once, so a fast load shortens the
                // splash.
                cancelCountdown();
                checkPermissionsAndProceed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load, wait a few seconds then continue
                SplashActivity.this.interstitialAd = null;
                cancelCountdown();
                // On failure the timer is replaced by a fixed 3000 ms wait, whatever delay was
                // left.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelCountdown();
                        checkPermissionsAndProceed();
                    }
                }, 3000);
            }
        });
    }

    private void onPermissionRationaleConfirmed(int request_code, View view) {
        // If permission should show rationale, ask again
        if (!PermissionHelper.shouldShowRationale(this, permissionsToCheck)) {
            // Open app settings for manual permission enable
            DeviceUtils.openAppSettings(this, request_code);
            // Keep the app alive while the settings screen is open
            leaving = true;
        } else {
            // Request permissions again
            PermissionHelper.requestPermissions(this, permissionsToCheck, request_code);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handle permission result from settings
        if (requestCode == 1210) {
            // Re-check permissions after returning from settings
            if (PermissionHelper.hasAllPermissions(this, permissionsToCheck)) {
                continueAfterPermissions();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exit app if not already navigating
        if (!leaving) {
            // exitApp ends the process, so super.onBackPressed is reached only when leaving is
            // true.
            exitApp();
        }
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        // Called when consent is complete
        startSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connect to billing if user has removed ads or purchase is pending
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            initBillingClient();
        }

        // Check if app is from Play Store
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", DeviceUtils.isInstalledFromStore(this));

        // Online, with ads neither allowed nor removed, the splash waits for onComplete from
        // consent.
        if (!DeviceUtils.isInternetConnected(this)) {
            // Start splash if there is no internet
            startSplash();
        } else if (AdManager.adsEnabled || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            // Start splash if ads are allowed or removed
            startSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(request_code, permissions, grantResults);
        // Handle permission result from dialog
        if (request_code == 1210) {
            // Counts the granted entries; equal counts mean all were granted. An empty result, as
            // from a cancelled request, neither continues nor shows the rationale.
            ArrayList grantedPermissions = new ArrayList();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            // If all permissions granted, continue
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    continueAfterPermissions();
                }
            } else {
                // Otherwise show rationale to user
                showPermissionRationale(request_code, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    @Override
    protected void onStop() {
        // Exit app if not already navigating
        if (!leaving) {
            exitApp();
        }
        super.onStop();
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        // Listen when ad consent is finished
        return this;
    }
}

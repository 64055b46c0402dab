/*
 * Runs a six-step Wi-Fi safety check on a timer and then shows a pass or fail summary. onCreate
 * calls initScreen, which sets the title, calls restartChecks and loads ads. restartChecks fills
 * the six row titles, reads the connection and starts a CountDownTimer. Every four seconds the
 * timer runs the check chosen by currentStep, sets that check's icon, reports the outcome to the
 * adapter and advances the step. After the sixth check, showResult compares the adapter's success
 * count with six. While currentStep is below 7, the back arrow and Home both ask for confirmation,
 * and confirming cancels the timer before leaving.
 */
package com.symedor.networktester.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.symedor.networktester.R;
import com.symedor.networktester.adapter.WifiSecurityAdapter;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.DialogHelper;
import app.netutil.WifiSecurityChecker;
import listeners.AdCompleteListener;

public class WiFiSecurityActivity extends BaseActivity implements AdCompleteListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivWifiImage)
    AppCompatImageView ivWifiImage;
    @BindView(R.id.rippleAnimatedBg)
    RippleBackground rippleAnimatedBg;
    @BindView(R.id.tvWifiName)
    AppCompatTextView tvWifiName;
    @BindView(R.id.clSimpleView)
    ConstraintLayout clSimpleView;
    @BindView(R.id.clResultView)
    ConstraintLayout clResultView;
    @BindView(R.id.tvCheckResult)
    AppCompatTextView tvCheckResult;
    @BindView(R.id.rvWifiSecurity)
    RecyclerView rvWifiSecurity;
    @BindView(R.id.lottieAnimationDone)
    LottieAnimationView lottieAnimationDone;
    @BindView(R.id.lottieAnimationFailed)
    LottieAnimationView lottieAnimationFailed;
    @BindView(R.id.tvConnectedDevices)
    AppCompatTextView tvConnectedDevices;
    @BindView(R.id.btnHome)
    AppCompatButton btnHome;
    @BindView(R.id.ivWifiEncrypted)
    AppCompatImageView ivWifiEncrypted;
    @BindView(R.id.ivNetworkConnection)
    AppCompatImageView ivNetworkConnection;
    @BindView(R.id.ivSslSecurity)
    AppCompatImageView ivSslSecurity;
    @BindView(R.id.ivArpSecurity)
    AppCompatImageView ivArpSecurity;
    @BindView(R.id.ivDnsSecurity)
    AppCompatImageView ivDnsSecurity;
    @BindView(R.id.ivSignalStrength)
    AppCompatImageView ivSignalStrength;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Drives the step sequence. It is cancelled before being replaced, when the user confirms
     * leaving and when the screen is destroyed, so no leftover round runs a check.
     */
    private CountDownTimer countDownTimer;

    /**
     * Number of blank rows addPaddingItems has added to each end of the list; restartChecks sets
     * it back to zero.
     */
    private int paddingCount;
    private WifiInfo connectionInfo;
    private WifiManager wifiManager;

    /**
     * 0 before the timer starts, 1 to 6 for the check the next timer round will run, and 7 once
     * all six have run and the result is showing.
     */
    private int currentStep = 0;

    private WifiSecurityChecker securityChecker;
    private WifiSecurityAdapter adapter;
    /**
     * The no-Wi-Fi dialog shown last, kept so it can be dismissed before another one replaces it.
     */
    private Dialog progressDialog;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_wi_fi_security;
    }

    /**
     * Back arrow and Home both go through onBackPressed, so the stop confirmation guards either
     * way out while checks are running.
     */
    @OnClick({R.id.ivBack, R.id.btnHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnHome:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows the network name from the active network's extra info. Only when that is null does it
     * fall back to the WifiManager SSID and start the timer and ripple here. Any timer started
     * here is cancelled by the startCountdown that restartChecks calls next, so one round sequence
     * runs.
     */
    public void checkWifiConnection() {
        if (DeviceUtils.isWifiConnected(this)) {
            ConnectivityManager connManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                if (ivWifiImage != null) {
                    ivWifiImage.setImageResource(R.drawable.ic_wifi_black);
                }
                tvWifiName.setText(connManager.getActiveNetworkInfo().getExtraInfo());

                if (connManager.getActiveNetworkInfo().getExtraInfo() == null) {
                    this.wifiManager = (WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

                    if (this.wifiManager != null) {
                        connectionInfo = this.wifiManager.getConnectionInfo();
                        startCountdown();
                        startRippleAnimation();
                    }
                    if (connectionInfo != null) {
                        tvWifiName.setText(String.valueOf(connectionInfo.getSSID()));
                        if (ivWifiImage != null) {
                            ivWifiImage.setImageResource(R.drawable.ic_wifi_black);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Steps 0 to 6 mean a run is pending or in progress, so the user must confirm stopping. At
        // 7 the result is already shown, so the screen closes directly and an interstitial
        // follows.
        if (currentStep < 7) {
            DialogHelper.showStopTestingDialog(this, getString(R.string.security_test_stop), this::onStopConfirmed);
        } else {
            super.onBackPressed();
            AdManager.showInterstitialAd(this);
        }
    }

    @Override
    public void onComplete() {
        // Consent callback: a stored REMOVE_ADS_KEY flag set to true (default false) hides the ad
        // area; otherwise a banner is loaded into it.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            AdManager.loadBannerAd(rlAds, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
    }

    @Override
    protected void onDestroy() {
        // A screen closed without the stop dialog (recreated, say) stops its checks too.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloads the banner on every resume while ads are enabled, and hides the ad area when
        // they are not.
        if (AdManager.adsEnabled) {
            AdManager.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Called once per timer round with the step to run; step values outside 1 to 6 do nothing.
     * When Wi-Fi has dropped, no check runs but onFinish still advances the step, so later rounds
     * come back to this branch.
     */
    private void runCurrentCheck() {
        if (DeviceUtils.isWifiConnected(this)) {
            switch (currentStep) {
                case 1:
                    runEncryptionCheck();
                    break;
                case 2:
                    runSslCheck();
                    break;
                case 3:
                    runConnectionCheck();
                    break;
                case 4:
                    runArpCheck();
                    break;
                case 5:
                    runDnsCheck();
                    break;
                case 6:
                    runSignalCheck();
                    break;
            }
        } else {
            // Dismissing first keeps a single no-Wi-Fi dialog on screen as later rounds repeat
            // this branch; its retry restarts the whole run.
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = DialogHelper.showNoWifiDialog(this, this::onRetryClicked);
        }
    }

    /**
     * Same shape as the other five check methods. The scroll and advanceStep are posted, so they
     * run after this method returns and therefore after setVerified below. The check itself runs
     * right away inside the timer callback.
     */
    private void runArpCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToArpItem);
            boolean isVerified = WifiSecurityChecker.checkArp();
            if (isVerified) {
                ivArpSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                // ic_done marks a pass and ic_close_dialog a failure; every check method uses the
                // same pair.
                ivArpSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }

            // Hands the outcome to the adapter, whose getSuccessCount decides pass or fail later
            // in showResult.
            adapter.setVerified(isVerified);
        }
    }

    private void runDnsCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToDnsItem);
            boolean isVerified = WifiSecurityChecker.checkDns();
            if (isVerified) {
                ivDnsSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                ivDnsSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }

            adapter.setVerified(isVerified);
        }
    }

    private void runConnectionCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToConnectionItem);
            boolean isVerified = WifiSecurityChecker.checkConnection();
            if (isVerified) {
                ivNetworkConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                ivNetworkConnection.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }

            adapter.setVerified(isVerified);
        }
    }

    private void runSignalCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToSignalItem);
            boolean isVerified = WifiSecurityChecker.checkSignal();
            if (isVerified) {
                ivSignalStrength.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                ivSignalStrength.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }

            adapter.setVerified(isVerified);
        }
    }

    private void runSslCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToSslItem);
            boolean isVerified = WifiSecurityChecker.checkSsl();
            if (isVerified) {
                ivSslSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                ivSslSecurity.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }

            adapter.setVerified(isVerified);
        }
    }

    private void runEncryptionCheck() {
        if (rvWifiSecurity != null) {
            rvWifiSecurity.post(this::scrollToEncryptedItem);
            boolean isVerified = WifiSecurityChecker.checkEncryption();
            if (isVerified) {
                ivWifiEncrypted.setImageDrawable(getResources().getDrawable(R.drawable.ic_done));
            } else {
                ivWifiEncrypted.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_dialog));
            }
            adapter.setVerified(isVerified);
        }
    }

    /**
     * Clears the rows first because setupList appends the six titles again. Without this, the list
     * would hold duplicates and old padding. A result already shown gives way to the list again.
     */
    private void onRetryClicked(View view) {
        WifiSecurityChecker.resetChecks(this, true);
        if (!listItems.isEmpty()) listItems.clear();
        clResultView.setVisibility(View.GONE);
        clSimpleView.setVisibility(View.VISIBLE);
        lottieAnimationDone.setVisibility(View.GONE);
        lottieAnimationFailed.setVisibility(View.GONE);
        restartChecks();
    }

    /**
     * Targets are counted back from the end, so trailing padding rows are included. With 2 padding
     * rows on each side the list holds 10 items, and this scrolls to position 8.
     */
    private void scrollToArpItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 2);
        adapter.advanceStep();
    }

    private void scrollToDnsItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 1);
        adapter.advanceStep();
    }

    private void scrollToConnectionItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 3);
        adapter.advanceStep();
    }

    private void scrollToSignalItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 1);
        adapter.advanceStep();
    }

    private void scrollToSslItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 4);
        adapter.advanceStep();
    }

    private void scrollToEncryptedItem() {
        rvWifiSecurity.scrollToPosition(adapter.getItemCount() - 5);
        adapter.advanceStep();
    }

    /**
     * Calls the base back handling directly, skipping this class's onBackPressed so the stop
     * dialog does not open again. An interstitial then follows.
     */
    private void onStopConfirmed(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onBackPressed();
        AdManager.showInterstitialAd(this);
    }

    // Adds blank rows at both ends of the list so the check items can be scrolled to the middle
    private void addPaddingItems(LinearLayoutManager layoutManager) {
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        // Half the visible span: first 0 and last 7 give 3, so three blanks go before the titles
        // and three after. Before any layout both positions are -1 (NO_POSITION), so the center is
        // -1 and nothing is added.
        int centerPosition = (firstItemPosition + lastItemPosition) / 2;
        for (int i = 0; i < centerPosition; i++) {
            paddingCount++;
            // Inserting at index i for i = 0, 1, ... stacks the blanks in order at the front,
            // while the second add appends at the end.
            listItems.add(i, "");
            listItems.add(listItems.size(), "");
        }
        rvWifiSecurity.getAdapter().notifyDataSetChanged();
    }

    /**
     * Row texts shared by setupList, addPaddingItems and onRetryClicked: the six titles plus any
     * blank padding.
     */
    private ArrayList<String> listItems = new ArrayList<>();

    private void setupAds() {
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.wifi_security));
    }

    private void setupList() {
        listItems.add(getResources().getString(R.string.wi_fi_encrypted));
        listItems.add(getResources().getString(R.string.ssl_security));
        listItems.add(getResources().getString(R.string.network_connection));
        listItems.add(getResources().getString(R.string.arp_security));
        listItems.add(getResources().getString(R.string.dns_security));
        listItems.add(getResources().getString(R.string.SignalStrength));

        // A new adapter is built on every call, so a retry starts from a fresh adapter over the
        // rebuilt list.
        adapter = new WifiSecurityAdapter(this, listItems);
        rvWifiSecurity.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvWifiSecurity.setLayoutManager(layoutManager);
        rvWifiSecurity.setNestedScrollingEnabled(false);
        // Swallows every touch so the user cannot scroll; the list moves only through the posted
        // scroll calls.
        rvWifiSecurity.setOnTouchListener((v, event) -> consumeTouch(v, event));
        // Posted so that padding is measured after the first layout, when visible positions exist.
        rvWifiSecurity.post(() -> addPaddingItems(layoutManager));
    }

    private void startRippleAnimation() {
        if (rippleAnimatedBg != null && !rippleAnimatedBg.isRippleAnimationRunning()) {
            rippleAnimatedBg.startRippleAnimation();
        }
    }

    /**
     * Cancelling an earlier timer first keeps a single sequence running, and the step restarts at
     * 1.
     */
    private void startCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();

        currentStep = 1;
        // Each round lasts 4000 ms and onTick does nothing, so only onFinish matters: step 1 runs
        // at about 4 s and step 6 at about 24 s.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                runCurrentCheck();

                // Trace: after step 6 runs, the step becomes 7, so the timer stops and the result
                // shows. After steps 1 to 5, start() begins another 4 s round.
                currentStep++;
                if (currentStep == 7) {
                    cancel();
                    showResult();
                } else {
                    start();
                }
            }
        }.start();
    }

    /**
     * Resets the step and padding count, refreshes connection state, rebuilds the list and starts
     * the timer; both the first run and retry use it. When no WifiManager is available, no timer
     * starts and currentStep stays 0.
     */
    private void restartChecks() {
        currentStep = 0;
        paddingCount = 0;
        securityChecker = new WifiSecurityChecker(this);

        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        checkWifiConnection();
        setupList();

        if (wifiManager != null) {
            connectionInfo = wifiManager.getConnectionInfo();
            if (ivWifiImage != null) {
                ivWifiImage.setImageResource(R.drawable.ic_wifi_black);
            }
            startCountdown();
            startRippleAnimation();
        }
    }

    private void showResult() {
        clResultView.setVisibility(View.VISIBLE);
        clSimpleView.setVisibility(View.GONE);

        clResultView.startAnimation(
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.slide_in_top)
        );

        // Only exactly six successes count as a pass; any other count gets the red failure text,
        // animation and button.
        if (adapter.getSuccessCount() != 6) {
            tvCheckResult.setText(R.string.safety_check_failed_msg);
            lottieAnimationFailed.setVisibility(View.VISIBLE);
            tvCheckResult.setTextColor(getResources().getColor(R.color.red));
            tvConnectedDevices.setTextColor(getResources().getColor(R.color.red));
            tvConnectedDevices.setText(getString(R.string.network_detect_failed));
            btnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_start_btn_red));
            btnHome.setTextColor(getResources().getColor(R.color.red));
        } else {
            lottieAnimationDone.setVisibility(View.VISIBLE);
            tvCheckResult.setText(R.string.all_safety_checks_passed);
            tvCheckResult.setTextColor(getResources().getColor(R.color.primary));
            tvConnectedDevices.setTextColor(getResources().getColor(R.color.primary));
            tvConnectedDevices.setText(getString(R.string.network_detect_completed));
            btnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_start_btn_gradient));
            btnHome.setTextColor(getResources().getColor(R.color.primary));
        }
    }

    private void initScreen() {
        setupToolbar();
        restartChecks();
        setupAds();
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        return this;
    }

    /**
     * Always returns true, marking every touch on the list as handled.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}

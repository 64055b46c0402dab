package com.symedor.networktester.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.symedor.networktester.R;

import listeners.AdCompleteListener;

/**
 * The Privacy Policy Screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {

    // WebView to show Privacy Policy
    @BindView(R.id.wvAll)
    WebView wvAll;

    // Toolbar
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    /**
     * tbMain is bound but hidden in setupToolbar, so tvToolbarTitle carries the visible title.
     */
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @Override
    protected AdCompleteListener getConsentCallback() {
        // Not used here
        return null;
    }

    /**
     * Configure toolbar and show WebView properly
     */
    private void setupWindow() {
        // Configure toolbar
        setupToolbar();
        // Status bar color
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Set margins for WebView
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes raw pixels, not dp, so the visible margin varies with screen density.
        int right_left = 20;
        // Set horizontal margins
        layoutParams.setMargins(right_left, 0, right_left, 0);
        wvAll.setLayoutParams(layoutParams);
        // Load url into WebView
        setupWebView();
    }

    /**
     * Load the given URL inside WebView
     */
    private void setupWebView() {
        // finish() only schedules closing, so the lines below still run.
        if (getIntent() == null) {
            finish();
        }
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Scale 1 combined with overview mode and a wide viewport opens the page zoomed out to fit
        // the screen width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        String url = getIntent().getStringExtra("url");
        wvAll.loadUrl(url);
    }

    /**
     * Configure the activity toolbar with title and back navigation
     */
    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupWindow reads wvAll, so the views must be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Configure the window and webview
        setupWindow();
        setupToolbar();
        setupWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back arrow on toolbar
        // android.R.id.home is the id the toolbar's up arrow reports.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the license and credits page bundled in the app's assets inside a WebView, under a toolbar
 * with a back icon and a title taken from a string resource. onCreate runs the setup once.
 * setupScreen sets the web view's side margins and the status bar colour, then setupToolbar and
 * setupWebView configure the views and load the page. The home button goes back through
 * onBackPressed.
 */
package com.symedor.networktester.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.symedor.networktester.R;

import listeners.AdCompleteListener;

public class LicenseDetailActivity extends BaseActivity {

  @BindView(R.id.tvToolbarTitle)
  AppCompatTextView tvToolbarTitle;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.wvAll)
  WebView wvAll;
  @BindView(R.id.ivAppCenter)
  AppCompatImageView ivAppCenter;
  @BindView(R.id.ivEnd)
  AppCompatImageView ivEnd;
  /**
   * These three strings are joined by setupWebView into the asset path it loads, so changing any
   * one of them changes which page is opened.
   */
  String assetFolder = "license";
  String pathSeparator = "/";
  String pageFile = "license.html";

  @Override
  protected AdCompleteListener getConsentCallback() {
    return null;
  }

  @Override
  protected Integer getLayoutResId() {
    return R.layout.activity_webview_all;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setupScreen dereferences the @BindView fields, which stay null until
    // LicenseDetailActivity_ViewBinding has assigned them.
    setupScreen();
  }

  private void setupScreen() {
    setupToolbar();
    // The cast assumes the web view's parent supplies MarginLayoutParams; setMargins takes pixels,
    // so 20 is raw pixels on each side, not dp.
    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
    p.setMargins(20, 0, 20, 0);
    wvAll.setLayoutParams(p);
    getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
    setupWebView();
  }

  private void setupWebView() {
    // Passing true also drops disk-cached files, so the page is read from assets again on each
    // visit.
    wvAll.clearCache(true);
    wvAll.getSettings().setBuiltInZoomControls(true);
    wvAll.setInitialScale(2);
    wvAll.getSettings().setLoadWithOverviewMode(true);
    wvAll.getSettings().setUseWideViewPort(true);
    // Built from the fields above: the license folder, then license.html, under the android_asset
    // root.
    wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + pageFile);
  }

  private void setupToolbar() {

    // The end icon becomes the back icon and the centre icon is hidden; the up arrow is enabled
    // only if setSupportActionBar produced an action bar.
    ivEnd.setImageResource(R.drawable.ic_back);
    setSupportActionBar(tbMain);
    tvToolbarTitle.setText(getString(R.string.license_credits));
    ivAppCenter.setVisibility(View.GONE);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // After going back, control still falls through to super with the same home item.
    if (item.getItemId() == android.R.id.home) {
      super.onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }
}

/*
 * Butter Knife binding for WiFiSecurityActivity. The constructor finds each view in source by id
 * and stores it in the matching activity field. It also attaches debouncing click listeners to
 * Home and the back arrow, and both call onViewClicked. unbind reverses this: it nulls the fields
 * and detaches both listeners. unbind works once, because target is then null and a second call
 * throws.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.symedor.networktester.R;
import com.skyfishjy.library.RippleBackground;

public class WiFiSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private WiFiSecurityActivity target;

  /**
   * Kept only so unbind can detach its click listener, since the back arrow has no field in the
   * activity.
   */
  private View ivBackView;

  private View btnHomeView;

  public WiFiSecurityActivity_ViewBinding(final WiFiSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source or the view has another class,
    // rather than leaving the field null.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivWifiImage = Utils.findRequiredViewAsType(source, R.id.ivWifiImage, "field 'ivWifiImage'", AppCompatImageView.class);
    target.rippleAnimatedBg = Utils.findRequiredViewAsType(source, R.id.rippleAnimatedBg, "field 'rippleAnimatedBg'", RippleBackground.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", AppCompatTextView.class);
    target.clSimpleView = Utils.findRequiredViewAsType(source, R.id.clSimpleView, "field 'clSimpleView'", ConstraintLayout.class);
    target.clResultView = Utils.findRequiredViewAsType(source, R.id.clResultView, "field 'clResultView'", ConstraintLayout.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tvCheckResult, "field 'tvCheckResult'", AppCompatTextView.class);
    target.rvWifiSecurity = Utils.findRequiredViewAsType(source, R.id.rvWifiSecurity, "field 'rvWifiSecurity'", RecyclerView.class);
    target.lottieAnimationDone = Utils.findRequiredViewAsType(source, R.id.lottieAnimationDone, "field 'lottieAnimationDone'", LottieAnimationView.class);
    target.lottieAnimationFailed = Utils.findRequiredViewAsType(source, R.id.lottieAnimationFailed, "field 'lottieAnimationFailed'", LottieAnimationView.class);
    target.tvConnectedDevices = Utils.findRequiredViewAsType(source, R.id.tvConnectedDevices, "field 'tvConnectedDevices'", AppCompatTextView.class);
    // Home is both a field and a click target, so it is found once, then cast for the field, and
    // the same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btnHome, "field 'btnHome'", AppCompatButton.class);
    btnHomeView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWifiEncrypted = Utils.findRequiredViewAsType(source, R.id.ivWifiEncrypted, "field 'ivWifiEncrypted'", AppCompatImageView.class);
    target.ivNetworkConnection = Utils.findRequiredViewAsType(source, R.id.ivNetworkConnection, "field 'ivNetworkConnection'", AppCompatImageView.class);
    target.ivSslSecurity = Utils.findRequiredViewAsType(source, R.id.ivSslSecurity, "field 'ivSslSecurity'", AppCompatImageView.class);
    target.ivArpSecurity = Utils.findRequiredViewAsType(source, R.id.ivArpSecurity, "field 'ivArpSecurity'", AppCompatImageView.class);
    target.ivDnsSecurity = Utils.findRequiredViewAsType(source, R.id.ivDnsSecurity, "field 'ivDnsSecurity'", AppCompatImageView.class);
    target.ivSignalStrength = Utils.findRequiredViewAsType(source, R.id.ivSignalStrength, "field 'ivSignalStrength'", AppCompatImageView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiFiSecurityActivity target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.tvToolbarTitle = null;
    target.ivWifiImage = null;
    target.rippleAnimatedBg = null;
    target.tvWifiName = null;
    target.clSimpleView = null;
    target.clResultView = null;
    target.tvCheckResult = null;
    target.rvWifiSecurity = null;
    target.lottieAnimationDone = null;
    target.lottieAnimationFailed = null;
    target.tvConnectedDevices = null;
    target.btnHome = null;
    target.ivWifiEncrypted = null;
    target.ivNetworkConnection = null;
    target.ivSslSecurity = null;
    target.ivArpSecurity = null;
    target.ivDnsSecurity = null;
    target.ivSignalStrength = null;
    target.rlAds = null;

    // Detaches both listeners so the views no longer call into the activity once it is unbound.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

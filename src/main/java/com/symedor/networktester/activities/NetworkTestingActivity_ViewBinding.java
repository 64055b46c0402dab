/*
 * Binds the network-testing screen's views to the activity's fields and sends clicks on eight
 * views to one handler, then undoes both on request. The constructor looks up each view by id in
 * the given root view, casts it and stores it on the activity. For each clickable view it also
 * keeps the view in a field here and attaches a listener that calls the activity's onViewClicked
 * with the clicked view. unbind is meant to run once after construction: it nulls every activity
 * field it set, then detaches each stored listener, and a second call throws.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.networktester.R;
import com.skyfishjy.library.RippleBackground;
import com.tuyenmonkey.mkloader.MKLoader;

import jp.co.recruit_mp.android.circleprogressview.CircleProgressView;

public class NetworkTestingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null and uses that null as its
   * already-unbound marker.
   */
  private NetworkTestingActivity target;

  /**
   * Views with click listeners are kept here only so unbind can detach them; startTestView is the
   * same view as the activity's tvStartTest field, while the other seven have no activity field.
   */
  private View startTestView;

  private View backView;

  private View hostResolveView;

  private View tcpConnectionView;

  private View realWebView;

  private View tenKbView;

  private View hundredKbView;

  private View oneMbView;

  /**
   * Every lookup is required: a missing id, or a view of another class, stops construction with an
   * IllegalStateException whose message includes the quoted description, so the layout must hold
   * all 32 ids used here.
   */
  public NetworkTestingActivity_ViewBinding(final NetworkTestingActivity target, View source) {
    this.target = target;

    // One local slot is reused for each clickable view in turn; each value is read right after its
    // lookup, so the last value left in it does not matter.
    View view;
    // Each line looks up one id and casts it in a single step; the lines write separate fields, so
    // their order among themselves does not matter.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivWifiImage = Utils.findRequiredViewAsType(source, R.id.ivWifiImage, "field 'ivWifiImage'", AppCompatImageView.class);
    target.rippleAnimatedBg = Utils.findRequiredViewAsType(source, R.id.rippleAnimatedBg, "field 'rippleAnimatedBg'", RippleBackground.class);
    target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tvNetworkName, "field 'tvNetworkName'", AppCompatTextView.class);
    target.chkHostResolver = Utils.findRequiredViewAsType(source, R.id.chkHostResolver, "field 'chkHostResolver'", AppCompatCheckBox.class);
    target.chkTcpConnection = Utils.findRequiredViewAsType(source, R.id.chkTcpConnection, "field 'chkTcpConnection'", AppCompatCheckBox.class);
    target.chkRealWeb = Utils.findRequiredViewAsType(source, R.id.chkRealWeb, "field 'chkRealWeb'", AppCompatCheckBox.class);
    target.chkTenKb = Utils.findRequiredViewAsType(source, R.id.chkTenKb, "field 'chkTenKb'", AppCompatCheckBox.class);
    target.chkHundredKb = Utils.findRequiredViewAsType(source, R.id.chkHundredKb, "field 'chkHundredKb'", AppCompatCheckBox.class);
    target.chkOneMb = Utils.findRequiredViewAsType(source, R.id.chkOneMb, "field 'chkOneMb'", AppCompatCheckBox.class);
    target.tvHostResolveData = Utils.findRequiredViewAsType(source, R.id.tvHostResolveData, "field 'tvHostResolveData'", AppCompatTextView.class);
    target.tvTcpConnectionData = Utils.findRequiredViewAsType(source, R.id.tvTcpConnectionData, "field 'tvTcpConnectionData'", AppCompatTextView.class);
    target.tvRealWebData = Utils.findRequiredViewAsType(source, R.id.tvRealWebData, "field 'tvRealWebData'", AppCompatTextView.class);
    target.cpvTenKb = Utils.findRequiredViewAsType(source, R.id.cpvTenKb, "field 'cpvTenKb'", CircleProgressView.class);
    target.tvTenKbData = Utils.findRequiredViewAsType(source, R.id.tvTenKbData, "field 'tvTenKbData'", AppCompatTextView.class);
    target.cpvHundredKb = Utils.findRequiredViewAsType(source, R.id.cpvHundredKb, "field 'cpvHundredKb'", CircleProgressView.class);
    target.tvHundredKbData = Utils.findRequiredViewAsType(source, R.id.tvHundredKbData, "field 'tvHundredKbData'", AppCompatTextView.class);
    target.cpvOneMb = Utils.findRequiredViewAsType(source, R.id.cpvOneMb, "field 'cpvOneMb'", CircleProgressView.class);
    target.tvOneMbData = Utils.findRequiredViewAsType(source, R.id.tvOneMbData, "field 'tvOneMbData'", AppCompatTextView.class);
    // tvStartTest is both a bound field and a click source, so it is looked up untyped first and
    // then cast for the field, while the plain View is kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvStartTest, "field 'tvStartTest' and method 'onViewClicked'");
    target.tvStartTest = Utils.castView(view, R.id.tvStartTest, "field 'tvStartTest'", AppCompatTextView.class);
    startTestView = view;
    // The listener captures the constructor's target parameter, not this.target, so clicks keep
    // reaching the activity until unbind removes the listener; the debouncing base ignores a
    // further click that arrives before the one already in progress is finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight clickable views call this same method, so the activity has to tell them apart
        // by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    // These five are bound as fields only; no listener is attached to them.
    target.ivHostResolver = Utils.findRequiredViewAsType(source, R.id.ivHostResolver, "field 'ivHostResolver'", AppCompatImageView.class);
    target.ivTcpConnection = Utils.findRequiredViewAsType(source, R.id.ivTcpConnection, "field 'ivTcpConnection'", AppCompatImageView.class);
    target.ivRealWeb = Utils.findRequiredViewAsType(source, R.id.ivRealWeb, "field 'ivRealWeb'", AppCompatImageView.class);
    target.loaderNetworkTest = Utils.findRequiredViewAsType(source, R.id.loaderNetworkTest, "field 'loaderNetworkTest'", MKLoader.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivBack has no activity field; the view is kept in backView only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining clickable views repeat the back-button pattern: a required lookup, a field of
    // their own here, and a listener forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvHostResolve, "method 'onViewClicked'");
    hostResolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTcpConnection, "method 'onViewClicked'");
    tcpConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRealWeb, "method 'onViewClicked'");
    realWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTenKb, "method 'onViewClicked'");
    tenKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHundredKb, "method 'onViewClicked'");
    hundredKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOneMb, "method 'onViewClicked'");
    oneMbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears this.target before any other work, so a second call hits
    // the null check and throws instead of running the cleanup again.
    NetworkTestingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 25 activity fields set in the constructor; the activity must not use these views
    // after unbind.
    target.tvToolbarTitle = null;
    target.ivWifiImage = null;
    target.rippleAnimatedBg = null;
    target.tvNetworkName = null;
    target.chkHostResolver = null;
    target.chkTcpConnection = null;
    target.chkRealWeb = null;
    target.chkTenKb = null;
    target.chkHundredKb = null;
    target.chkOneMb = null;
    target.tvHostResolveData = null;
    target.tvTcpConnectionData = null;
    target.tvRealWebData = null;
    target.cpvTenKb = null;
    target.tvTenKbData = null;
    target.cpvHundredKb = null;
    target.tvHundredKbData = null;
    target.cpvOneMb = null;
    target.tvOneMbData = null;
    target.tvStartTest = null;
    target.ivHostResolver = null;
    target.ivTcpConnection = null;
    target.ivRealWeb = null;
    target.loaderNetworkTest = null;
    target.rlAds = null;

    // Each stored view is non-null here because the constructor either set all eight or threw;
    // removing each listener also drops the view's hold on the activity captured by that listener.
    startTestView.setOnClickListener(null);
    startTestView = null;
    backView.setOnClickListener(null);
    backView = null;
    hostResolveView.setOnClickListener(null);
    hostResolveView = null;
    tcpConnectionView.setOnClickListener(null);
    tcpConnectionView = null;
    realWebView.setOnClickListener(null);
    realWebView = null;
    tenKbView.setOnClickListener(null);
    tenKbView = null;
    hundredKbView.setOnClickListener(null);
    hundredKbView = null;
    oneMbView.setOnClickListener(null);
    oneMbView = null;
  }
}

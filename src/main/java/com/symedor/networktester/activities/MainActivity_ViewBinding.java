/*
 * Connects MainActivity to the views under a layout root. Six views are stored into fields of the
 * activity. Fifteen views get click listeners that all pass the clicked View to
 * target.onViewClicked, so that method has to tell them apart by the view it receives. The
 * constructor does all the binding at once, and unbind reverses it by clearing the activity's
 * fields and detaching every listener. The binder keeps its own references to the fifteen
 * clickable views only so that unbind can reach them later. Calls must go constructor first, then
 * unbind at most once, because a second unbind throws.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.networktester.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a later unbind call uses that null to detect
   * that the bindings were already cleared.
   */
  private MainActivity target;

  /**
   * Kept only for unbind. ivInApp is both an activity field and a click source, and this holds the
   * same view object as the field.
   */
  private View ivInAppView;

  private View ivAppCenterView;

  private View ivDrawerView;

  private View cvDataSpeedView;

  private View cvWifiSignalView;

  private View cvDataUsageView;

  private View cvNetworkTestView;

  private View cvWifiSecurityView;

  private View cvDataSpeedAdsFreeView;

  private View cvWifiSignalAdsFreeView;

  private View cvDataUsageAdsFreeView;

  private View cvNetworkTestAdsFreeView;

  private View cvWifiSecurityAdsFreeView;

  private View cvNetworkInfoView;

  private View cvNetworkInfoAdsFreeView;

  /**
   * Every lookup is required. If source lacks any of these ids, Utils.findRequiredView throws
   * IllegalStateException with the quoted description in its message, and binding stops partway
   * with only the earlier fields assigned. The plain and the AdsFree card ids must therefore all
   * exist in the same layout.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped first, so the same object can be cast into the activity field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found is not an AppCompatImageView.
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    ivInAppView = view;
    // DebouncingOnClickListener runs doClick and then ignores further clicks until it re-enables
    // itself on the next main-thread pass. Its enabled flag is shared by all instances, so quick
    // taps on two different views here reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are only stored into the activity. They get no listener, so the binder
    // keeps no reference to them.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.mainAdsFree = Utils.findRequiredViewAsType(source, R.id.mainAdsFree, "field 'mainAdsFree'", ConstraintLayout.class);
    // From here on, each view gets a listener only, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "method 'onViewClicked'");
    ivAppCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrawer, "method 'onViewClicked'");
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvDataSpeed, "method 'onViewClicked'");
    cvDataSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvWifiSignal, "method 'onViewClicked'");
    cvWifiSignalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvDataUsage, "method 'onViewClicked'");
    cvDataUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvNetworkTest, "method 'onViewClicked'");
    cvNetworkTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvWifiSecurity, "method 'onViewClicked'");
    cvWifiSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The AdsFree cards use the same handler as the plain cards, so onViewClicked receives ids
    // from both sets.
    view = Utils.findRequiredView(source, R.id.cvDataSpeedAdsFree, "method 'onViewClicked'");
    cvDataSpeedAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvWifiSignalAdsFree, "method 'onViewClicked'");
    cvWifiSignalAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvDataUsageAdsFree, "method 'onViewClicked'");
    cvDataUsageAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvNetworkTestAdsFree, "method 'onViewClicked'");
    cvNetworkTestAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvWifiSecurityAdsFree, "method 'onViewClicked'");
    cvWifiSecurityAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvNetworkInfo, "method 'onViewClicked'");
    cvNetworkInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvNetworkInfoAdsFree, "method 'onViewClicked'");
    cvNetworkInfoAdsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the activity's fields first, then removes each listener and the binder's own view
   * reference.
   */
  @Override
  public void unbind() {
    // The activity is copied to a local before the field is nulled, so the clearing below still
    // reaches it.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInApp = null;
    target.rlAds = null;
    target.navView = null;
    target.drawerLayout = null;
    target.llMain = null;
    target.mainAdsFree = null;

    // Removing each listener drops the anonymous class's link to the activity before the binder
    // forgets the view.
    ivInAppView.setOnClickListener(null);
    ivInAppView = null;
    ivAppCenterView.setOnClickListener(null);
    ivAppCenterView = null;
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    cvDataSpeedView.setOnClickListener(null);
    cvDataSpeedView = null;
    cvWifiSignalView.setOnClickListener(null);
    cvWifiSignalView = null;
    cvDataUsageView.setOnClickListener(null);
    cvDataUsageView = null;
    cvNetworkTestView.setOnClickListener(null);
    cvNetworkTestView = null;
    cvWifiSecurityView.setOnClickListener(null);
    cvWifiSecurityView = null;
    cvDataSpeedAdsFreeView.setOnClickListener(null);
    cvDataSpeedAdsFreeView = null;
    cvWifiSignalAdsFreeView.setOnClickListener(null);
    cvWifiSignalAdsFreeView = null;
    cvDataUsageAdsFreeView.setOnClickListener(null);
    cvDataUsageAdsFreeView = null;
    cvNetworkTestAdsFreeView.setOnClickListener(null);
    cvNetworkTestAdsFreeView = null;
    cvWifiSecurityAdsFreeView.setOnClickListener(null);
    cvWifiSecurityAdsFreeView = null;
    cvNetworkInfoView.setOnClickListener(null);
    cvNetworkInfoView = null;
    cvNetworkInfoAdsFreeView.setOnClickListener(null);
    cvNetworkInfoAdsFreeView = null;
  }
}

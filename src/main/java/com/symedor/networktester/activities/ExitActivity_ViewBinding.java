/*
 * Wires ExitActivity to its layout. The constructor looks up seven views in source and stores the
 * two yes/no TextViews in the activity's btnYes and btnNo fields. Clicks on all seven go to the
 * activity's single onViewClicked, which has to tell them apart by view id. Each view is also kept
 * in a field here so that unbind can detach its listener. The constructor must run before the
 * activity uses btnYes or btnNo, and unbind may run only once after it.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.networktester.R;

public class ExitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private ExitActivity target;

  /**
   * These view fields exist only so unbind can clear the listeners; the policy and four ad views
   * have no matching field in the activity.
   */
  private View yesView;

  private View noView;

  private View policyView;

  private View ads1View;

  private View ads2View;

  private View ads3View;

  private View ads4View;

  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no tvYes, so a layout that
    // loses an id fails at bind time instead of leaving a null behind.
    view = Utils.findRequiredView(source, R.id.tvYes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.tvYes, "field 'btnYes'", TextView.class);
    yesView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNo, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.tvNo, "field 'btnNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The policy and ad containers get only a click listener and are never written into the
    // activity.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "method 'onViewClicked'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAds1, "method 'onViewClicked'");
    ads1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAds2, "method 'onViewClicked'");
    ads2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAds3, "method 'onViewClicked'");
    ads3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAds4, "method 'onViewClicked'");
    ads4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that a second call stops at the check above.
    this.target = null;

    target.btnYes = null;
    target.btnNo = null;

    // Removing each listener stops the views from holding the anonymous listeners that reference
    // target.
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    ads1View.setOnClickListener(null);
    ads1View = null;
    ads2View.setOnClickListener(null);
    ads2View = null;
    ads3View.setOnClickListener(null);
    ads3View = null;
    ads4View.setOnClickListener(null);
    ads4View = null;
  }
}

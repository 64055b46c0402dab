/*
 * Binds NetworkInfoActivity's back button and five other views from a layout root into the
 * activity's fields, and wires the back button's debounced click to target.onClick. unbind clears
 * those six fields and the listener. A second unbind throws IllegalStateException, because the
 * first call nulls target.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.networktester.R;
import com.symedor.networktester.utils.view.CustomRecyclerView;

public class NetworkInfoActivity_ViewBinding implements Unbinder {
  private NetworkInfoActivity target;

  private View ivBackView;

  /**
   * Every id is required. A missing view, or one of another type than requested, makes Utils throw
   * IllegalStateException, leaving only the earlier fields assigned.
   */
  public NetworkInfoActivity_ViewBinding(NetworkInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvMobileInfo = Utils.findRequiredViewAsType(source, R.id.rvMobileInfo, "field 'rvMobileInfo'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NetworkInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvScreenTitle = null;
    target.tbMain = null;
    target.rvMobileInfo = null;
    target.llEmptyViewMain = null;
    target.rlAds = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

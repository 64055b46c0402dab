/*
 * Wires a DataSpeedHistoryActivity's fields to views in source and sends clicks on the delete,
 * select-all and back views to its onClick, which dispatches by view id. Back has a listener but
 * no field on the activity, so it is looked up by id only. unbind clears the fields and listeners
 * and may be called only once.
 */
package com.symedor.networktester.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.symedor.networktester.R;
import com.symedor.networktester.utils.view.CustomRecyclerView;

public class DataSpeedHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws IllegalStateException.
   */
  private DataSpeedHistoryActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View ivDeleteView;

  private View ivSelectAllView;

  private View ivBackView;

  public DataSpeedHistoryActivity_ViewBinding(final DataSpeedHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    // The lookup fails with the quoted description if the id is missing from source, and the cast
    // fails the same way if the view has another type.
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onClick'");
    target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    ivSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DataSpeedHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rvHistory = null;
    target.llEmptyViewMain = null;
    target.ivDelete = null;
    target.ivSelectAll = null;
    target.rlAds = null;

    // Clearing the listeners removes the views' references to the activity held by the anonymous
    // listeners.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Attaches a DataUsageActivity to its layout. The toolbar, line chart, app list, empty view and ad
 * container are bound as fields, while the back, duration and total views are also made clickable
 * and forward to the activity's onViewClicked. Those three clickable views are kept here so that
 * unbind can remove their listeners after setting the activity's fields to null. unbind works once
 * and throws on any later call.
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
import com.github.mikephil.charting.charts.LineChart;

public class DataUsageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private DataUsageActivity target;

  private View ivBackView;

  private View tvDurationDataView;

  private View tvTotalDataView;

  public DataUsageActivity_ViewBinding(final DataUsageActivity target, View source) {
    this.target = target;

    View view;
    // The back view is bound first and shares one handler with the other two clickable views, so
    // the activity must branch on the view id.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeated taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // Each findRequiredViewAsType call fails with the quoted text if the id is absent or the view
    // is of another class.
    target.dataUsageChart = Utils.findRequiredViewAsType(source, R.id.dataUsageChart, "field 'dataUsageChart'", LineChart.class);
    target.rvApps = Utils.findRequiredViewAsType(source, R.id.rvApps, "field 'rvApps'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDurationData, "field 'tvDurationData' and method 'onViewClicked'");
    target.tvDurationData = Utils.castView(view, R.id.tvDurationData, "field 'tvDurationData'", AppCompatTextView.class);
    tvDurationDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTotalData, "field 'tvTotalData' and method 'onViewClicked'");
    target.tvTotalData = Utils.castView(view, R.id.tvTotalData, "field 'tvTotalData'", AppCompatTextView.class);
    tvTotalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DataUsageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tbMain = null;
    target.dataUsageChart = null;
    target.rvApps = null;
    target.llEmptyViewMain = null;
    target.tvDurationData = null;
    target.tvTotalData = null;
    target.rlAds = null;

    // The listeners hold the activity; removing them keeps the views from reaching it after
    // unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDurationDataView.setOnClickListener(null);
    tvDurationDataView = null;
    tvTotalDataView.setOnClickListener(null);
    tvTotalDataView = null;
  }
}

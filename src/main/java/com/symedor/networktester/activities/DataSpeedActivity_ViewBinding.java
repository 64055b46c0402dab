/*
 * Connects a DataSpeedActivity to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view under source, casts it and stores it in the activity's
 * fields. The back, start-test and history views also get click listeners, and all three forward
 * to the activity's single onViewClicked handler, which must tell them apart by view id. These
 * three clickable views are kept in this object so that unbind can detach their listeners, and
 * unbind may run only once.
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
import com.github.anastr.speedviewlib.PointerSpeedometer;

public class DataSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private DataSpeedActivity target;

  /**
   * Kept so unbind can remove the listener set on this view; the same applies to the two View
   * fields below.
   */
  private View ivBackView;

  private View tvStartTestView;

  private View ivHistoryView;

  public DataSpeedActivity_ViewBinding(final DataSpeedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description when the id is absent from source or
    // the view has another type, so a layout change that drops or retypes a view shows up here at
    // bind time.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tvPing, "field 'tvPing'", AppCompatTextView.class);
    target.tvPingData = Utils.findRequiredViewAsType(source, R.id.tvPingData, "field 'tvPingData'", AppCompatTextView.class);
    target.chartPing = Utils.findRequiredViewAsType(source, R.id.chartPing, "field 'chartPing'", LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", AppCompatTextView.class);
    target.tvDownloadData = Utils.findRequiredViewAsType(source, R.id.tvDownloadData, "field 'tvDownloadData'", AppCompatTextView.class);
    target.chartDownload = Utils.findRequiredViewAsType(source, R.id.chartDownload, "field 'chartDownload'", LinearLayout.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", AppCompatTextView.class);
    target.tvUploadData = Utils.findRequiredViewAsType(source, R.id.tvUploadData, "field 'tvUploadData'", AppCompatTextView.class);
    target.chartUpload = Utils.findRequiredViewAsType(source, R.id.chartUpload, "field 'chartUpload'", LinearLayout.class);
    target.llDataSpeed = Utils.findRequiredViewAsType(source, R.id.llDataSpeed, "field 'llDataSpeed'", LinearLayout.class);
    // For views that are both a field and a click target, the lookup is split: the plain View is
    // found once, cast into the field, and the same reference is reused for the listener and for
    // the unbind bookkeeping.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before doClick forwards the view
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartTest, "field 'tvStartTest' and method 'onViewClicked'");
    target.tvStartTest = Utils.castView(view, R.id.tvStartTest, "field 'tvStartTest'", AppCompatTextView.class);
    tvStartTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pointerSpeedometer = Utils.findRequiredViewAsType(source, R.id.pointerSpeedometer, "field 'pointerSpeedometer'", PointerSpeedometer.class);
    view = Utils.findRequiredView(source, R.id.ivHistory, "field 'ivHistory' and method 'onViewClicked'");
    target.ivHistory = Utils.castView(view, R.id.ivHistory, "field 'ivHistory'", AppCompatImageView.class);
    ivHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ad container is bound as a field only and gets no listener.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DataSpeedActivity target = this.target;
    // A second unbind call throws instead of passing silently, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's fields to null drops its references to the views once the layout is
    // gone.
    target.tvToolbarTitle = null;
    target.tvPing = null;
    target.tvPingData = null;
    target.chartPing = null;
    target.tvDownload = null;
    target.tvDownloadData = null;
    target.chartDownload = null;
    target.tvUpload = null;
    target.tvUploadData = null;
    target.chartUpload = null;
    target.llDataSpeed = null;
    target.ivBack = null;
    target.tvStartTest = null;
    target.pointerSpeedometer = null;
    target.ivHistory = null;
    target.rlAds = null;

    // Removing the anonymous listeners, which hold the activity, keeps the views from reaching it
    // after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvStartTestView.setOnClickListener(null);
    tvStartTestView = null;
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
  }
}

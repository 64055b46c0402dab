/*
 * Fills the seven view fields of a data speed history row holder from its inflated layout, and
 * clears them again on unbind. The constructor runs when the holder calls ButterKnife.bind. It
 * finds each view by id and casts it to the field's type. unbind drops the holder reference first
 * and then nulls every field.
 */
package com.symedor.networktester.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.networktester.R;

public class DataSpeedHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private DataSpeedHistoryAdapter.HistoryViewHolder target;

  public DataSpeedHistoryAdapter$HistoryViewHolder_ViewBinding(
      DataSpeedHistoryAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or the view is of another
    // type. The quoted field name is used in that error.
    target.ivNetworkType = Utils.findRequiredViewAsType(source, R.id.ivNetworkType, "field 'ivNetworkType'", AppCompatImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.tvTimeData = Utils.findRequiredViewAsType(source, R.id.tvTimeData, "field 'tvTimeData'", AppCompatTextView.class);
    target.tvPing = Utils.findRequiredViewAsType(source, R.id.tvPing, "field 'tvPing'", AppCompatTextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", AppCompatTextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", AppCompatTextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DataSpeedHistoryAdapter.HistoryViewHolder target = this.target;
    // A second unbind finds the target already null and throws here, so fields are never cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNetworkType = null;
    target.tvTime = null;
    target.tvTimeData = null;
    target.tvPing = null;
    target.tvDownload = null;
    target.tvUpload = null;
    target.ivSelect = null;
  }
}

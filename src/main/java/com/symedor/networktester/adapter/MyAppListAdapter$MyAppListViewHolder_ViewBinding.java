/*
 * Assigns the six views of an app data row, the icon, the name, the two totals and the two network
 * icons, to the holder's fields when the holder calls ButterKnife.bind. Each lookup finds a view
 * by id and checks its type. unbind forgets the holder and then nulls every field, so the holder
 * stops keeping those views.
 */
package com.symedor.networktester.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.networktester.R;

public class MyAppListAdapter$MyAppListViewHolder_ViewBinding implements Unbinder {
  private MyAppListAdapter.MyAppListViewHolder target;

  public MyAppListAdapter$MyAppListViewHolder_ViewBinding(
      MyAppListAdapter.MyAppListViewHolder target, View source) {
    this.target = target;

    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", AppCompatImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", AppCompatTextView.class);
    target.tvMobileData = Utils.findRequiredViewAsType(source, R.id.tvMobileData, "field 'tvMobileData'", AppCompatTextView.class);
    target.tvWifiData = Utils.findRequiredViewAsType(source, R.id.tvWifiData, "field 'tvWifiData'", AppCompatTextView.class);
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.ivMobile, "field 'ivMobile'", AppCompatImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MyAppListAdapter.MyAppListViewHolder target = this.target;
    // Calling unbind again after the fields are cleared throws instead of nulling them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvMobileData = null;
    target.tvWifiData = null;
    target.ivMobile = null;
    target.ivWifi = null;
  }
}

/*
 * Looks up the three views of a Wi-Fi security step row, the name text, the loading spinner and
 * the result icon, and assigns them to the holder when it calls ButterKnife.bind. unbind releases
 * the holder, then nulls those fields. Calling unbind twice throws IllegalStateException.
 */
package com.symedor.networktester.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.networktester.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class WifiSecurityAdapter$WifiSecurityViewHolder_ViewBinding implements Unbinder {
  private WifiSecurityAdapter.WifiSecurityViewHolder target;

  public WifiSecurityAdapter$WifiSecurityViewHolder_ViewBinding(
      WifiSecurityAdapter.WifiSecurityViewHolder target, View source) {
    this.target = target;

    target.tvSecurityName = Utils.findRequiredViewAsType(source, R.id.tvSecurityName, "field 'tvSecurityName'", AppCompatTextView.class);
    // The spinner is an MKLoader, so the layout must declare that view type at this id.
    target.loaderSecurity = Utils.findRequiredViewAsType(source, R.id.loaderSecurity, "field 'loaderSecurity'", MKLoader.class);
    target.ivSecurity = Utils.findRequiredViewAsType(source, R.id.ivSecurity, "field 'ivSecurity'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WifiSecurityAdapter.WifiSecurityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecurityName = null;
    target.loaderSecurity = null;
    target.ivSecurity = null;
  }
}

/*
 * Fills the six view fields of an information row holder from its inflated layout, and clears them
 * on unbind. The constructor runs when the holder calls ButterKnife.bind. Each lookup finds a view
 * by id and casts it to the field's type, and it fails if the view is absent or of another type.
 * unbind releases the holder before nulling its fields.
 */
package com.symedor.networktester.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.symedor.networktester.R;

public class InformationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.MyViewHolder target;

  public InformationAdapter$MyViewHolder_ViewBinding(InformationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.ivInfo, "field 'ivInfo'", AppCompatImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", AppCompatTextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InformationAdapter.MyViewHolder target = this.target;
    // Guards against a repeated unbind on a holder that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvDescription = null;
    target.ivInfo = null;
    target.tvInfo = null;
    target.llInfo = null;
    target.llMain = null;
  }
}

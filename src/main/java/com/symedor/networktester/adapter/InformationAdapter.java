/*
 * Lists device information as header and description pairs. Rows whose header matches the Wi-Fi or
 * cell info string become section titles with an icon. Rows come from the list given at
 * construction or through setItems, which replaces the list and redraws every row.
 */
package com.symedor.networktester.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.model.InformationModel;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> {

    /*--- private members ----*/
    private List<InformationModel> items;
    Context context;

    public InformationAdapter(List<InformationModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_info, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        InformationModel information = items.get(position);
        // Holders are never recycled because the section-title branches below hide llMain and show
        // llInfo without ever undoing it. A reused holder would carry that layout onto an ordinary
        // row.
        holder.setIsRecyclable(false);
        // The header is compared with the localized string from resources, so a section title is
        // only recognized when the data holds that same string.
        if (items.get(position).getHeaderData().equals(context.getString(R.string.wifi_info))) {
            holder.llMain.setVisibility(View.GONE);
            holder.llInfo.setVisibility(View.VISIBLE);
            holder.ivInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_wifi));
            holder.tvInfo.setText(context.getString(R.string.wifi_info));
        }
        if (items.get(position).getHeaderData().equals(context.getString(R.string.cell_info))){
            holder.llMain.setVisibility(View.GONE);
            holder.llInfo.setVisibility(View.VISIBLE);
            holder.ivInfo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cell));
            holder.tvInfo.setText(context.getString(R.string.cell_info));
        }
        // The header and description are written for every row, section titles included.
        holder.tvHeader.setText(information.getHeaderData());
        // A null or empty description shows N/A, because TextUtils.isEmpty treats both cases
        // alike.
        if (TextUtils.isEmpty(information.getDescriptionData())) {
            holder.tvDescription.setText("N/A");
        } else {
            holder.tvDescription.setText(information.getDescriptionData());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        /*--- Bound objects ---*/
        @BindView(R.id.tvHeader)
        AppCompatTextView tvHeader;
        @BindView(R.id.tvDescription)
        AppCompatTextView tvDescription;
        @BindView(R.id.ivInfo)
        AppCompatImageView ivInfo;
        @BindView(R.id.tvInfo)
        AppCompatTextView tvInfo;
        @BindView(R.id.llInfo)
        LinearLayout llInfo;
        @BindView(R.id.llMain)
        LinearLayout llMain;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // set information
    public void setItems(List<InformationModel> informationModels) {
        // The list object is kept as given, not copied.
        this.items = informationModels;
        notifyDataSetChanged();
    }
}

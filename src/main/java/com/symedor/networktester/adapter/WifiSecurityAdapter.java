/*
 * Shows Wi-Fi security check names as a step-by-step progress list. currentStep marks the active
 * row with a spinner and larger white text. The row just behind it shows a pass or fail icon from
 * the latest setVerified call. A caller drives progress by passing each result to setVerified and
 * calling advanceStep to move on, and both calls redraw the whole list. successCount tallies the
 * passes for the caller to read.
 */
package com.symedor.networktester.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.networktester.R;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

public class WifiSecurityAdapter extends RecyclerView.Adapter<WifiSecurityAdapter.WifiSecurityViewHolder> {

    private ArrayList<String> securityTypes = new ArrayList<>();
    private Context context;
    /**
     * Only the most recent result is kept, and earlier results remain only in the tally.
     */
    private boolean verified;
    /**
     * currentStep starts at 1 and only grows through advanceStep, so row 0 is never the active
     * row.
     */
    private int currentStep = 1, successCount;

    public int getSuccessCount() {
        return successCount;
    }

    public WifiSecurityAdapter(Context context, ArrayList<String> securityTypes) {
        this.context = context;
        this.securityTypes = securityTypes;
    }

    public class WifiSecurityViewHolder extends RecyclerView.ViewHolder {

        /*--- Bound objects ---*/
        @BindView(R.id.tvSecurityName)
        AppCompatTextView tvSecurityName;
        @BindView(R.id.loaderSecurity)
        MKLoader loaderSecurity;
        @BindView(R.id.ivSecurity)
        AppCompatImageView ivSecurity;

        public WifiSecurityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public WifiSecurityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wifi_security, parent, false);
        return new WifiSecurityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiSecurityViewHolder holder, int position) {
        holder.tvSecurityName.setText((securityTypes.get(position)));
        for (int i = 0; i < securityTypes.size(); i++) {
            // Example: with currentStep 2 and verified true, row 2 shows the spinner with 20sp
            // white text, row 1 shows the done icon, and every other row shows plain 15sp text
            // with no icon.
            if (currentStep == position) {
                holder.loaderSecurity.setVisibility(View.VISIBLE);
                holder.tvSecurityName.setTextSize(20);
                holder.tvSecurityName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.loaderSecurity.setVisibility(View.INVISIBLE);
                holder.tvSecurityName.setTextSize(15);
                holder.tvSecurityName.setTextColor(context.getResources().getColor(R.color.colorNotActiveGaugeText));
            }
            // The result icon shows only once currentStep has moved past 1, on the row just before
            // it. Its image follows the most recent verified value. Every other row shows none.
            if (position == currentStep - 1 && currentStep != 1) {
                holder.ivSecurity.setVisibility(View.VISIBLE);
                if (verified) {
                    holder.ivSecurity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_done));
                } else {
                    holder.ivSecurity.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_close_dialog));
                }
            } else {
                holder.ivSecurity.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return securityTypes.size();
    }

    /*---- Sets verification status of current security step -----*/
    public void setVerified(boolean status) {
        verified = status;
        if (verified) {
            // The tally grows once for each call with true, whatever step is current.
            successCount++;
        }
        notifyDataSetChanged();
    }

    public void advanceStep() {
        // There is no upper bound. Once currentStep equals the item count, no row is active and
        // the result icon shows on the last row.
        currentStep += 1;
        notifyDataSetChanged();
    }

}

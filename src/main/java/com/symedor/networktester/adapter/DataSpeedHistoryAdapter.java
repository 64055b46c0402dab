/*
 * Shows saved speed test results as a list where the user can open one result, select several,
 * delete the selected ones or hand them to a subclass. Each row is bound from the history list,
 * and its click handlers call three abstract callbacks that a subclass must implement.
 * selectionMode is the shared switch: a long click turns it on, after which plain clicks select
 * instead of open, and deleteSelected or processSelected turn it off. The adapter reads each
 * item's isSelect flag but never changes it, so the callbacks decide what counts as selected.
 */
package com.symedor.networktester.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;

import java.util.ArrayList;

import app.netutil.DateUtils;

public abstract class DataSpeedHistoryAdapter extends RecyclerView.Adapter<DataSpeedHistoryAdapter.HistoryViewHolder> {

    /*--- private members ---*/
    private ArrayList<TblDataSpeedHistory> historyList = new ArrayList<>();
    private Context context;
    /**
     * Reset at the start of each deleteSelected pass, and set true once that pass removes at least
     * one row.
     */
    private boolean hasRemovedItems = false;

    /*--- public members ---*/
    public boolean selectionMode = false;

    public DataSpeedHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * On history item opened
     *
     * @param position - clicked position
     */
    public abstract void onItemOpened(int position);

    /**
     * Selected history from list
     *
     * @param history - selected history
     */
    public abstract void onItemSelected(TblDataSpeedHistory history);

    /**
     * Deleted history from list
     *
     * @param history - selected history
     */
    public abstract void onItemDeleted(TblDataSpeedHistory history);

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_data_speed, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        TblDataSpeedHistory history = historyList.get(position);
        // A network value of 0 picks the mobile icon, and any other value picks the Wi-Fi icon.
        if (history.getNetworkName() == 0) {
            holder.ivNetworkType.setImageResource(R.drawable.ic_mobile_type);
        } else {
            holder.ivNetworkType.setImageResource(R.drawable.ic_wifi_type);
        }

        // Both branches set the visibility of both views, so a recycled row never keeps the
        // previous item's selection look.
        if (history.isSelect()) {
            holder.ivNetworkType.setVisibility(View.INVISIBLE);
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.ivSelect.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_checkmark));
        } else {
            holder.ivNetworkType.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.INVISIBLE);
            holder.ivSelect.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holder.tvDownload.setText(history.getDownloadSpeed());
        holder.tvUpload.setText(history.getUploadSpeed());
        holder.tvPing.setText(history.getPing());
        // The date text is the first space-separated token and the time text is the fourth, so the
        // string from DateUtils.format must split into at least four parts.
        String[] dateParts = DateUtils.format(history.getTestingDate()).split(" ");
        holder.tvTime.setText(dateParts[0]);
        holder.tvTimeData.setText(dateParts[3]);

        // The open path asks the holder for its current adapter position at click time, not the
        // position captured at bind time, which can be out of date after removals.
        holder.itemView.setOnClickListener(view -> onItemClick(history, holder, view));

        holder.itemView.setOnLongClickListener(view -> onItemLongClick(history, view));
    }

    /**
     * On long click in history item views
     *
     * @param history - selected history item
     * @param view    - item view
     * @return - true
     */
    private boolean onItemLongClick(TblDataSpeedHistory history, View view) {
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire for the same touch.
        if (!selectionMode) {
            selectionMode = true;
        }
        onItemSelected(history);
        return true;
    }

    /**
     * On click in history item views
     *
     * @param history - clicked history item
     * @param view    - item view
     */
    private void onItemClick(TblDataSpeedHistory history, HistoryViewHolder holder, View view) {
        if (selectionMode) {
            onItemSelected(history);
        } else {
            onItemOpened(holder.getAdapterPosition());
        }
    }

    /**
     * Delete selected items from the history list
     */
    public void deleteSelected() {
        hasRemovedItems = false;
        // Stepping i back after a removal keeps the item that shifted into slot i from being
        // skipped. Example: with A and B selected and C not, A is removed at 0 and i returns to 0.
        // B is then removed at 0, and C is checked at 0 and kept.
        for (int i = 0; historyList.size() > i; i++) {
            if (historyList.get(i).isSelect()) {
                this.removeItemAt(i);
                i--;
                hasRemovedItems = true;
            }
        }
        // The toast asking for a selection appears only when nothing was removed, and selection
        // mode ends in both cases.
        if (!hasRemovedItems) {
            Toast.makeText(context, R.string.select_file, Toast.LENGTH_SHORT).show();
        }
        selectionMode = false;
    }

    /**
     * Pass every selected item to onItemSelected and leave selection mode
     */
    public void processSelected() {
        // Unlike deleteSelected, this leaves the list and each item's flag as they are.
        for (int i = 0; historyList.size() > i; i++) {
            if (historyList.get(i).isSelect()) {
                onItemSelected(historyList.get(i));
            }
        }
        selectionMode = false;
    }

    /**
     * Remove item at given position from the history list
     *
     * @param position - position to remove
     */
    private void removeItemAt(int position) {
        // The delete callback runs before the removal, so it receives the item while it is still
        // in the list.
        onItemDeleted(historyList.get(position));
        historyList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * The adapter keeps the caller's list object itself, so later changes the caller makes to it
     * show on the next redraw.
     */
    public void setHistoryList(ArrayList<TblDataSpeedHistory> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        /*--- bind objects ---*/
        @BindView(R.id.ivNetworkType)
        AppCompatImageView ivNetworkType;
        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;
        @BindView(R.id.tvTimeData)
        AppCompatTextView tvTimeData;
        @BindView(R.id.tvPing)
        AppCompatTextView tvPing;
        @BindView(R.id.tvDownload)
        AppCompatTextView tvDownload;
        @BindView(R.id.tvUpload)
        AppCompatTextView tvUpload;
        @BindView(R.id.ivSelect)
        AppCompatImageView ivSelect;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pass every unselected item to onItemSelected
     */
    public void processUnselected() {
        // Unlike processSelected, this does not change selectionMode.
        for (int i = 0; historyList.size() > i; i++) {
            if (!historyList.get(i).isSelect()) {
                onItemSelected(historyList.get(i));
            }
        }
    }
}

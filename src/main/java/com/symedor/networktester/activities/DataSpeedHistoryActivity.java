/*
 * Lists stored speed-test results and lets the user select and delete them. On create it sets the
 * title, loads a banner and attaches an adapter whose callbacks lead back into this activity. It
 * then reads all history rows on a background task and hands them to the adapter newest first.
 * Selection is tracked here by selectedCount and allSelected; toggleSelection, onSelectAllClicked,
 * clearSelection and onDeleteConfirmed keep these two in step with the delete and select-all
 * buttons. Back first clears an active selection before leaving, and when the ad consent callback
 * completes, the banner is hidden if the remove-ads preference is set and reloaded otherwise.
 */
package com.symedor.networktester.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.adapter.DataSpeedHistoryAdapter;
import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.symedor.networktester.datalayers.storage.DataSpeedHistoryDatabase;
import com.symedor.networktester.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import listeners.AdCompleteListener;
import app.netutil.AdManager;
import app.netutil.DialogHelper;

public class DataSpeedHistoryActivity extends BaseActivity implements AdCompleteListener {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvHistory)
    CustomRecyclerView rvHistory;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Assigned in setupRecyclerView, so it is null until initViews has run.
     */
    private DataSpeedHistoryDatabase database;
    private DataSpeedHistoryAdapter historyAdapter;
    /**
     * True only while every row is selected; it decides what the select-all button does on its
     * next press.
     */
    private boolean allSelected;
    /**
     * Number of rows currently marked selected; zero means no selection is active.
     */
    private int selectedCount;
    /**
     * Replaced as a whole by the load task; toggleSelection compares selectedCount with its size.
     */
    private ArrayList<TblDataSpeedHistory> histories = new ArrayList<>();

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.ivSelectAll})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.ivBack) {
            onBackPressed();
        } else if (vId == R.id.ivDelete) {
            showDeleteDialog();
        } else if (vId == R.id.ivSelectAll) {
            onSelectAllClicked();
        }
    }

    @Override
    public void onBackPressed() {
        // While a selection is active, back only clears it; a second press then leaves the screen.
        if (selectedCount > 0) {
            clearSelection();
            allSelected = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_data_speed_history;
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        setToolbarTitle();
        // The adapter is created before the load task starts, so onPostExecute always finds
        // historyAdapter assigned.
        showAds();
        setupRecyclerView();
        new HistoryLoadTask().execute();
    }

    private void setupRecyclerView() {
        database = DataSpeedHistoryDatabase.getAppDatabase(this);
        // The adapter's callbacks are filled in here so that row actions reach this activity's
        // database and selection state; opening a row does nothing.
        historyAdapter = new DataSpeedHistoryAdapter(this) {
            @Override
            public void onItemDeleted(TblDataSpeedHistory history) {
                deleteHistory(history);
            }

            @Override
            public void onItemSelected(TblDataSpeedHistory tblDataSpeedHistory) {
                toggleSelection(tblDataSpeedHistory);
            }

            @Override
            public void onItemOpened(int position) {
            }
        };
        rvHistory.setAdapter(historyAdapter);
        // The recycler view shows this empty view, with the message below, when the adapter has no
        // rows.
        rvHistory.setEmptyView(llEmptyViewMain);
        rvHistory.setEmptyData(getString(R.string.data_speed_history_not_available), false);
    }

    private void deleteHistory(TblDataSpeedHistory history) {
        // Removes only the stored row, by id; the adapter's list and selectedCount are not touched
        // here.
        database.daoNetworkData().deleteById(history.getHistoryId());
    }

    private class HistoryLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Runs off the main thread. Any failure, including a list that is not an
                // ArrayList, returns false and leaves histories at its previous value.
                histories = (ArrayList<TblDataSpeedHistory>) database.daoNetworkData().getAll();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The Boolean result is not checked; the list is shown whenever it is non-null and the
            // view is still bound.
            if (histories != null && rvHistory != null) {
                // The order from getAll is reversed in place so the last stored row appears first;
                // for example, rows A, B, C show as C, B, A.
                Collections.reverse(histories);
                historyAdapter.setHistoryList(histories);
            }
        }
    }

    private void showDeleteDialog() {
        // The lambda runs only when the user confirms in the dialog.
        DialogHelper.showDeleteDialog(this, ContextCompat.getDrawable(this, R.drawable.ic_delete), getString(R.string.delete_data_title), view -> onDeleteConfirmed(view));
    }

    private void onDeleteConfirmed(View view) {
        // After the adapter deletes the selected rows, every selection flag here is reset to
        // match. If deletion throws, the state is left as it was and a toast reports the failure.
        try {
            historyAdapter.deleteSelected();
            setActionButtonsVisibility(View.GONE);
            historyAdapter.selectionMode = false;
            allSelected = false;
            selectedCount = 0;
        } catch (Exception ignored) {
            showToast(getString(R.string.history_not_delete), true);
        }
    }

    private void showAds() {
        AdManager.loadBannerAd(rlAds, this);
    }

    private void setActionButtonsVisibility(int visibility) {
        ivDelete.setVisibility(visibility);
        ivSelectAll.setVisibility(visibility);
    }

    private void toggleSelection(TblDataSpeedHistory tblDataSpeedHistory) {
        // Deselecting lowers the count and returns the select-all icon to its start state; when
        // the count reaches zero, the whole selection is cleared and the buttons are hidden.
        if (tblDataSpeedHistory.isSelect()) {
            tblDataSpeedHistory.setSelect(false);
            selectedCount--;
            ivSelectAll.setImageResource(R.drawable.ic_selection_start);
            allSelected = false;
            if (selectedCount <= 0) {
                clearSelection();
            }
        } else {
            // Selecting: once the count equals the list size, for example 5 of 5, the icon
            // switches to select-all and allSelected is set. The action buttons become visible
            // from the first selected row on.
            tblDataSpeedHistory.setSelect(true);
            selectedCount++;
            if (selectedCount == histories.size()) {
                ivSelectAll.setImageResource(R.drawable.ic_select_all);
                allSelected = true;
            }
            setActionButtonsVisibility(View.VISIBLE);
        }
        // The whole list is redrawn so that each row shows its current flag.
        historyAdapter.notifyDataSetChanged();
    }

    private void onSelectAllClicked() {
        // A press while everything is selected clears the selection instead.
        if (allSelected) {
            clearSelection();
            allSelected = false;
        } else {
            // The adapter updates the rows, and the icon and buttons here are switched to the
            // all-selected state.
            historyAdapter.processUnselected();
            ivSelectAll.setImageResource(R.drawable.ic_select_all);
            setActionButtonsVisibility(View.VISIBLE);
            allSelected = true;
        }
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.history));
    }

    private void clearSelection() {
        // Resets the count and the adapter's mode before asking the adapter to update the rows,
        // then hides the delete and select-all buttons; resetting allSelected is left to the
        // callers.
        selectedCount = 0;
        historyAdapter.selectionMode = false;
        historyAdapter.processSelected();
        setActionButtonsVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        AppPref appPref = AppPref.getInstance(this);
        // The remove-ads flag defaults to false, so the banner loads unless the preference has
        // been set to true.
        if (appPref.getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            showAds();
        }
    }
}

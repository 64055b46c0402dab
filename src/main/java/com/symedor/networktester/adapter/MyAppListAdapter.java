/*
 * Lists apps with the amount of data each one used, shown as mobile, Wi-Fi or both depending on
 * dataMode, and passes a tapped app to the abstract onAppSelected. dataMode is fixed at
 * construction and decides which totals every bound row shows. Byte totals become readable text
 * through formatBytes, which picks a binary unit from B to TB.
 */
package com.symedor.networktester.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.model.AppTrafficModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class MyAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*----- private members ----*/
    private Context context;
    /**
     * Elements are typed as Object, but every element must be an AppTrafficModel because binding
     * casts it.
     */
    private ArrayList<Object> items;
    private ArrayList<Object> unusedItems = new ArrayList<>();
    private int dataMode;

    public MyAppListAdapter(ArrayList<Object> appData, Context context, int dataMode) {
        // Both items and unusedItems end up referring to the same list passed in.
        this.unusedItems = appData;
        this.items = appData;
        this.context = context;
        this.dataMode = dataMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_wise_data, parent, false);
        return new MyAppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyAppListViewHolder myAppListViewHolder = (MyAppListViewHolder) holder;
        AppTrafficModel app = (AppTrafficModel) items.get(position);

        // The name falls back from app name to package name to the string for other. The chosen
        // fallback is written back into the model, so later reads of getAppName return it.
        if (!TextUtils.isEmpty(app.getAppName())) {
            myAppListViewHolder.tvAppName.setText(app.getAppName());
        } else if (!TextUtils.isEmpty(app.getAppPackageName())) {
            myAppListViewHolder.tvAppName.setText(app.getAppPackageName());
            app.setAppName(app.getAppPackageName());
        } else {
            myAppListViewHolder.tvAppName.setText(R.string.other);
            app.setAppName(context.getString(R.string.other));
        }
        // When the model has no icon, the launcher round icon from the app's resources is shown
        // instead.
        if (app.getAppIcon() != null) {
            myAppListViewHolder.ivAppIcon.setImageDrawable(app.getAppIcon());
        } else {
            myAppListViewHolder.ivAppIcon
                    .setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher_round));
        }

        // Each total adds the received and sent bytes for that network.
        long mobile = app.getAppMobileRxBytes() + app.getAppMobileTxBytes();
        long wifi = app.getAppWifiRxBytes() + app.getAppWifiTxBytes();

        // Mode 0 shows both totals, mode 1 only the mobile total, and mode 2 only the Wi-Fi total.
        // Any other value leaves the row's views as they were.
        switch (dataMode) {
            case 0:
                myAppListViewHolder.tvMobileData.setVisibility(View.VISIBLE);
                myAppListViewHolder.tvWifiData.setVisibility(View.VISIBLE);
                myAppListViewHolder.ivMobile.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.ic_mobile));
                myAppListViewHolder.ivWifi.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.ic_wifi_signal_strength));

                myAppListViewHolder.tvMobileData.setText(formatBytes(mobile));
                myAppListViewHolder.tvWifiData.setText(formatBytes(wifi));
                break;

            case 1:
                myAppListViewHolder.tvMobileData.setVisibility(View.INVISIBLE);
                myAppListViewHolder.ivMobile.setVisibility(View.INVISIBLE);
                myAppListViewHolder.ivWifi.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.ic_mobile));

                // In mode 1 the mobile total goes into the Wi-Fi text view, next to the mobile
                // icon placed above, while the mobile column is hidden.
                myAppListViewHolder.tvWifiData.setText(formatBytes(mobile));
                break;
            case 2:
                myAppListViewHolder.tvMobileData.setVisibility(View.INVISIBLE);
                myAppListViewHolder.ivMobile.setVisibility(View.INVISIBLE);
                myAppListViewHolder.tvWifiData.setVisibility(View.VISIBLE);
                myAppListViewHolder.ivWifi.setVisibility(View.VISIBLE);
                myAppListViewHolder.ivWifi.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.ic_wifi_signal_strength));

                myAppListViewHolder.tvWifiData.setText(formatBytes(wifi));
                break;
        }

        myAppListViewHolder.itemView.setOnClickListener(view -> onItemClick(app, view));
    }

    private void onItemClick(AppTrafficModel app, View view) {
        onAppSelected(app);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyAppListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAppIcon)
        AppCompatImageView ivAppIcon;
        @BindView(R.id.tvAppName)
        AppCompatTextView tvAppName;
        @BindView(R.id.tvMobileData)
        AppCompatTextView tvMobileData;
        @BindView(R.id.tvWifiData)
        AppCompatTextView tvWifiData;
        @BindView(R.id.ivMobile)
        AppCompatImageView ivMobile;
        @BindView(R.id.ivWifi)
        AppCompatImageView ivWifi;

        MyAppListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // calculate byte data and these named as Mb,KB etc.
    public String formatBytes(long bytes) {
        // Zero and negative counts return fixed text and never reach log10, which is undefined for
        // them.
        if (bytes <= 0) return "0 MB";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024. Example: 1500 bytes gives about 1.055, so
        // the index is 1 and 1500 / 1024 = 1.46, formatted as 1.5 KB. 500 bytes gives index 0 and
        // 500 B.
        int unitIndex = (int) (Math.log10(bytes) / Math.log10(1024));
        // Converting bytes into other units
        double result = bytes / Math.pow(1024, unitIndex);
        // The pattern allows at most one fraction digit and uses grouping, so 1000 bytes, index 0,
        // prints as 1,000 B in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(result) + " " + units[unitIndex];
    }

    /**
     * Receives the model of the tapped row, and the click handler does nothing else.
     */
    public abstract void onAppSelected(AppTrafficModel appTrafficModel);
}

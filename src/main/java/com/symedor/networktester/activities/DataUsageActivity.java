/*
 * Shows the device's network data usage as a line chart and as a list of apps sorted by traffic.
 * The user picks a period (today, last 7 days, last 30 days or one chosen day) and a network (all,
 * mobile or wifi). onCreate runs loadData, which sets up the chart, stats reader, date picker and
 * ads and then starts LoadChartTask and LoadAppsTask. Each duration or network menu choice except
 * the custom one, and each date pick, updates duration or networkType and starts both tasks again.
 * LoadChartTask builds points off the main thread in buildChartEntries, which also sets dataUnit
 * and timeUnit for populateChart on the main thread. LoadAppsTask fills appTrafficList through
 * loadAppTraffic, then sortAppList orders it and showAppList hands a copy to a new adapter.
 */
package com.symedor.networktester.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.adapter.MyAppListAdapter;
import com.symedor.networktester.datalayers.model.AppTrafficModel;
import com.symedor.networktester.datalayers.model.RxTxModel;
import com.symedor.networktester.datalayers.model.TotalTrafficDetail;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.symedor.networktester.utils.view.CustomRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import listeners.AdCompleteListener;
import app.netutil.AdManager;
import app.netutil.DateUtils;
import app.netutil.DeviceUtils;
import app.netutil.NetworkStatsReader;
import app.netutil.PermissionHelper;

/**
 * Implements OnDateSetListener so the custom-date picker built in setupDatePicker reports back to
 * onDateSet. Implements AdCompleteListener so getConsentCallback can hand this activity to the
 * base class, which then calls onComplete to load or hide the banner.
 */
public class DataUsageActivity  extends BaseActivity implements DatePickerDialog.OnDateSetListener, AdCompleteListener {

    @BindView(R.id.dataUsageChart)
    LineChart dataUsageChart;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    /**
     * Created in initNetworkStats around networkStatsManager; every chart bucket and every per-app
     * list is read through it.
     */
    private NetworkStatsReader statsHelper;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rvApps)
    CustomRecyclerView rvApps;
    /**
     * Obtained only on API 23 and later; on older versions it is still null when passed to the
     * reader.
     */
    private NetworkStatsManager networkStatsManager;


    /**
     * Replaced by a new adapter each time showAppList runs with a non-empty list.
     */
    private MyAppListAdapter appListAdapter;
    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.tvDurationData)
    AppCompatTextView tvDurationData;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tvTotalData)
    AppCompatTextView tvTotalData;

    /**
     * Selected network: 0 all, 1 mobile, 2 wifi. It picks the stats call for each chart bucket,
     * the loader in loadAppTraffic and the sort key, and it is passed to the adapter.
     */
    private int networkType;

    /**
     * @duration 0 todays data,1 week data,2 month data ,3 custom date data
     */
    private int duration;


    /**
     * Recreated in each LoadChartTask.onPreExecute, so a second task started before the first
     * finishes takes over this reference.
     */
    private ProgressDialog chartProgressDialog;
    /**
     * Recreated in each LoadAppsTask.onPreExecute; it may be dismissed by showAppList and again by
     * onPostExecute.
     */
    private ProgressDialog appsProgressDialog;
    private PopupMenu durationMenu;
    /**
     * Raw per-app lists from the reader, typed as Object; every element is cast to AppTrafficModel
     * where it is read.
     */
    private ArrayList<Object> wifiTraffic = new ArrayList<>();
    private ArrayList<Object> mobileTraffic = new ArrayList<>();
    /**
     * Working app list that is sorted and shown. After a load it is the same list object as
     * mobileTraffic, not a copy.
     */
    private ArrayList<Object> appTrafficList = new ArrayList<>();
    /**
     * Copy of appTrafficList that is handed to the adapter, so sorting the working list later does
     * not change what the adapter holds.
     */
    private ArrayList<Object> filteredAppList = new ArrayList<>();
    /**
     * One record of raw received/sent bytes and bucket end time per chart point, appended in
     * buildChartEntries and cleared at the start of loadAppTraffic.
     */
    private ArrayList<TotalTrafficDetail> trafficDetails = new ArrayList<>();
    /**
     * Points for the line chart, rebuilt by LoadChartTask and read by populateChart.
     */
    private ArrayList<Entry> chartEntries = new ArrayList<>();
    /**
     * Requested with request code 1 from loadAppTraffic when the subscriber id cannot be read yet.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private PopupMenu dataTypeMenu;
    /**
     * Its received plus sent bytes are read in buildChartEntries to pick a unit before the unit is
     * fixed to MB.
     */
    private RxTxModel totalTraffic = new RxTxModel();
    /**
     * Set by buildChartEntries to "DAYS" or "HOURS" and read by populateChart for the legend, so
     * the chart must be built before it is populated.
     */
    private String timeUnit;
    /**
     * Set by buildChartEntries (it ends as "MB") and used to scale each point's y value and to
     * label the legend.
     */
    private String dataUnit;


    /**
     * Indexed with the month from DateUtils modulo 12 in the day-axis formatter.
     */
    private String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private DatePickerDialog datePickerDialog;
    /**
     * Date from the picker. The month is 0-based as DatePicker reports it, so Calendar.set takes
     * it unchanged and populateChart adds 1 only for display.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_data_usage;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the interstitial request is made as the activity is leaving.
        AdManager.showInterstitialAd(this);
    }

    @Override
    public void onComplete() {
        // Missing key counts as false, so the banner loads unless ad removal was stored as true.
        boolean adsRemoved = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if (adsRemoved) {
            rlAds.setVisibility(View.GONE);
           } else {
            AdManager.loadBannerAd(rlAds, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Duration 3 makes both loaders use the whole picked day, from 00:00:00.000 to
        // 23:59:59.999.
        duration = 3;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = dayOfMonth;

        new LoadChartTask().execute();
        // As the menus do: off the main thread, and after the chart task, since both tasks share
        // trafficDetails and the default executor runs them one after the other.
        new LoadAppsTask().execute();
    }

    @Override
    protected void onResume() {
        // Uses the AdManager.adsEnabled flag; onComplete decides from the stored REMOVE_ADS_KEY
        // preference instead.
        if (AdManager.adsEnabled) {
            AdManager.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @OnClick({R.id.ivBack, R.id.tvDurationData, R.id.tvTotalData})
    public void onViewClicked(View view) {
        // The back icon reuses onBackPressed, so it also triggers the interstitial; the two text
        // views open their popup menus anchored to themselves.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvDurationData:
                showDurationMenu(view);
                break;
            case R.id.tvTotalData:
                showDataTypeMenu(view);
                break;
        }
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        // Returning this routes the base class callback to onComplete.
        return this;
    }

    /**
     * @param sortSpec which network type data is required (check networkType) variable
     */
    private void sortAppList(int sortSpec) {
        // The list stays hidden during sorting; showAppList makes it visible again only when the
        // list has entries.
        rvApps.setVisibility(View.GONE);
        switch (sortSpec) {
            case 0://Sort all apps data
                // Descending by total bytes: comparing total2 with total1 puts an app with 500
                // bytes before one with 300. Every element is cast to AppTrafficModel.
                Collections.sort(appTrafficList, (o1, o2) -> {
                    Long total1 = ((AppTrafficModel) o1).getAppMobileRxBytes() + ((AppTrafficModel) o1).getAppMobileTxBytes() + ((AppTrafficModel) o1).getAppWifiRxBytes() + ((AppTrafficModel) o1).getAppWifiTxBytes();

                    Long total2 = ((AppTrafficModel) o2).getAppMobileRxBytes() + ((AppTrafficModel) o2).getAppMobileTxBytes() + ((AppTrafficModel) o2).getAppWifiRxBytes() + ((AppTrafficModel) o2).getAppWifiTxBytes();

                    return total2.compareTo(total1);
                });
                break;
            // Mobile view ranks by mobile received plus sent bytes only, ignoring the wifi fields.
            case 1: //sort mobile apps only
                Collections.sort(appTrafficList, (o1, o2) -> {
                    Long total1 = ((AppTrafficModel) o1).getAppMobileRxBytes() + ((AppTrafficModel) o1).getAppMobileTxBytes();

                    Long total2 = ((AppTrafficModel) o2).getAppMobileRxBytes() + ((AppTrafficModel) o2).getAppMobileTxBytes();

                    return total2.compareTo(total1);
                });
                break;
            // Wifi view ranks by the wifi fields that mergeWifiTraffic filled.
            case 2: //sort wifi apps only
                Collections.sort(appTrafficList, (o1, o2) -> {
                    Long total1 = ((AppTrafficModel) o1).getAppWifiRxBytes() + ((AppTrafficModel) o1).getAppWifiTxBytes();

                    Long total2 = ((AppTrafficModel) o2).getAppWifiRxBytes() + ((AppTrafficModel) o2).getAppWifiTxBytes();

                    return total2.compareTo(total1);
                });
                break;
        }

        showAppList();
    }

    /**
     * load app list as per user wanted data
     */
    private void showAppList() {
        // With an empty list nothing here runs: the list stays hidden and
        // LoadAppsTask.onPostExecute dismisses the dialog.
        if (appTrafficList != null && appTrafficList.size() > 0) {
            if (filteredAppList.size() > 0) {
                filteredAppList.clear();
            }

            // Refills the copy from scratch so entries from an earlier load do not remain.
            filteredAppList.addAll(appTrafficList);
            if (rvApps != null) {
                if (appsProgressDialog != null) {
                    appsProgressDialog.dismiss();
                }
                rvApps.setVisibility(View.VISIBLE);
                if (filteredAppList != null && filteredAppList.size() > 0) {

                    // A new adapter is built on every call with the current networkType; its
                    // selection callback does nothing.
                    appListAdapter = new MyAppListAdapter(filteredAppList, getApplicationContext(), networkType) {
                        @Override
                        public void onAppSelected(AppTrafficModel trafficModel) {
                        }
                    };
                    // Sets the no-data message before attaching the adapter.
                    rvApps.setEmptyData(getString(R.string.no_apps_data_found), false);
                    rvApps.setAdapter(appListAdapter);
                }
            }
        }
    }

    private void loadAppTraffic() {
        // Clears every list before loading. trafficDetails is cleared too, and because tasks run
        // one after the other this happens after the chart task has appended its records.
        appTrafficList.clear();
        trafficDetails.clear();
        filteredAppList.clear();
        wifiTraffic.clear();
        mobileTraffic.clear();
        long end;
        long start;

        // endCal stays at the current time for durations 0 to 2, so those ranges end now; only the
        // custom day moves it.
        Calendar cal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();


        switch (duration) {
            case 0://load today app usage data
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                break;
            case 1: //load week app usage data
                // Week and month ranges are rolling: started at 15:30, the week range begins at
                // 15:30 seven days earlier rather than at midnight.
                cal.add(Calendar.DATE, -7);
                break;
            case 2: //load month app usage data
                cal.add(Calendar.DATE, -30);
                break;
            case 3: //load custom date app usage data
                cal.set(selectedYear, selectedMonth, selectedDay);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                endCal.set(selectedYear, selectedMonth, selectedDay);
                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                endCal.set(Calendar.SECOND, 59);
                endCal.set(Calendar.MILLISECOND, 999);
                break;
        }
        start = cal.getTimeInMillis();
        end = endCal.getTimeInMillis();

        // Starts as "" and stays so when the permission is missing or no TelephonyManager is
        // available.
        String subscriberId = "";
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            if (telephonyManager != null) {
                try {
                    subscriberId = telephonyManager.getSubscriberId();
                } catch (SecurityException e) {
                    // A SecurityException leaves subscriberId null, which is then passed to the
                    // mobile query.
                    subscriberId = null;
                }
            }
        } else {
            // Only asks for the permission; this load goes on with the empty subscriber id.
            PermissionHelper.requestPermissions(this, requiredPermissions, 1);
        }
        // "All" and "Wifi" both go through mergeWifiTraffic, so each entry then has mobile and
        // wifi bytes; the network choice only changes the sort key and the adapter.
        switch (networkType) {
            case 0://All apps list
                mergeWifiTraffic(start, end, subscriberId);
                break;
            case 1://Mobile
                loadMobileTraffic(start, end, subscriberId);
                break;
            case 2://Wifi
                mergeWifiTraffic(start, end, subscriberId);
                break;
        }

        //remove our own app's entry from the app list
        for (int i = 0; i < appTrafficList.size(); i++) {
            try {
                if (((AppTrafficModel) appTrafficList.get(i)).getUid() == DeviceUtils.getAppUid(getApplicationContext())) {
                    appTrafficList.remove(appTrafficList.get(i));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creating a chart with various options
     */
    private void setupChart() {
        // Runs once from loadData; populateChart later sets colors and the legend again on each
        // refresh.
        dataUsageChart.getAxisRight().setDrawGridLines(false); //remove unnecessary grid lines
        dataUsageChart.getAxisLeft().setDrawGridLines(false);
        dataUsageChart.getXAxis().setDrawGridLines(false);
        dataUsageChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        dataUsageChart.getAxisRight().setEnabled(false);
        dataUsageChart.getDescription().setEnabled(false); //remove unnecessary description

        dataUsageChart.getLegend().setTextColor(getResources().getColor(R.color.white));
        dataUsageChart.getLegend().setEnabled(true);
        dataUsageChart.getLegend().setTextColor(getResources().getColor(R.color.white));
        dataUsageChart.getLegend().setTextSize(10);
        dataUsageChart.setTouchEnabled(true);

        // Avoid that one point with deviation takes up all remaining space
        dataUsageChart.getAxisLeft().setGranularityEnabled(true);
        dataUsageChart.getAxisLeft().setGranularity(1f);

        dataUsageChart.getXAxis().setAvoidFirstLastClipping(true);
    }

    /**
     * Built once in loadData and shown from the custom item in the duration menu; the pick arrives
     * in onDateSet.
     */
    private void setupDatePicker() {

        final Calendar calendar = Calendar.getInstance();

        // The dialog opens on today's date, with this activity as the date-set listener.
        datePickerDialog = new DatePickerDialog(this, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), //Note: January is 0 not 1
                calendar.get(Calendar.DAY_OF_MONTH));

        final DatePicker datePicker = datePickerDialog.getDatePicker();

        // Caps the picker at the current moment, so future days cannot be chosen.
        datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    private void initNetworkStats() {
        // Resets to "all networks" and "today", matching the menu items that get checked when a
        // menu is opened.
        networkType = 0;
        duration = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);

        }
        statsHelper = new NetworkStatsReader(networkStatsManager);
    }

    /**
     * Loads both per-app traffic lists and copies the second list's bytes into the wifi fields of the
     * matching entries, adding entries for apps that are not in the first list
     *
     * @param start        start time in millis
     * @param end          end time in millis
     * @param subscriberId sim SubscriberId
     */
    private void mergeWifiTraffic(long start, long end, String subscriberId) {
        // The mobile query gets the subscriber id; the wifi query always gets "".
        mobileTraffic = statsHelper.getAppTrafficList(true, this.getApplicationContext(), start, end, subscriberId);
        wifiTraffic = statsHelper.getAppTrafficList(false, this.getApplicationContext(), start, end, "");
        // appTrafficList and mobileTraffic are the same list, so entries added below also appear in
        // mobileTraffic.
        appTrafficList = mobileTraffic;
        // For each wifi entry, every app entry is scanned without stopping at the first match. The
        // wifi entry's byte counts, held in its mobile fields, are copied into the wifi fields of
        // each entry with the same uid.
        for (int j = 0; j < wifiTraffic.size(); j++) {

            boolean notFound = true;
            for (int i = 0; i < appTrafficList.size(); i++) {
                // The instanceof check skips non-model elements in the app list; wifi entries are
                // cast without a check.
                if (appTrafficList.get(i) instanceof AppTrafficModel) {
                    if (((AppTrafficModel) wifiTraffic.get(j)).getUid() == ((AppTrafficModel) appTrafficList.get(i)).getUid()) {
                        ((AppTrafficModel) appTrafficList.get(i)).setAppWifiRxBytes(((AppTrafficModel) wifiTraffic.get(j)).getAppMobileRxBytes());
                        ((AppTrafficModel) appTrafficList.get(i)).setAppWifiTxBytes(((AppTrafficModel) wifiTraffic.get(j)).getAppMobileTxBytes());

                        notFound = false;
                    }
                }
            }
            // A uid seen only on wifi gets a new entry with wifi bytes, name, package, uid and
            // icon; its mobile fields keep the model's defaults.
            if (notFound) {
                AppTrafficModel model = new AppTrafficModel();
                model.setAppWifiRxBytes(((AppTrafficModel) wifiTraffic.get(j)).getAppMobileRxBytes());
                model.setAppWifiTxBytes(((AppTrafficModel) wifiTraffic.get(j)).getAppMobileTxBytes());
                model.setAppPackageName(((AppTrafficModel) wifiTraffic.get(j)).getAppPackageName());
                model.setAppName(((AppTrafficModel) wifiTraffic.get(j)).getAppName());
                model.setUid(((AppTrafficModel) wifiTraffic.get(j)).getUid());
                model.setAppIcon(((AppTrafficModel) wifiTraffic.get(j)).getAppIcon());
                appTrafficList.add(model);
            }
        }


    }

    /**
     * Load mobile data usage per apps
     *
     * @param start        start time in millis
     * @param end          end time in millis
     * @param subscriberId sim SubscriberId
     */
    private void loadMobileTraffic(long start, long end, String subscriberId) {
        // Mobile-only view: both fields point at the one fetched list, and wifi fields are not
        // filled.
        appTrafficList = mobileTraffic = statsHelper.getAppTrafficList(true, this.getApplicationContext(), start, end, subscriberId);
    }

    private void populateChart() {
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(chartEntries, "");
        set1.setFillAlpha(65);
        set1.setFillColor(Color.RED);
        set1.setColor(Color.WHITE);
        set1.setCircleColor(Color.BLUE);
        set1.setLineWidth(2f);
        set1.setCircleSize(5f);
        set1.setDrawValues(true);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.white));
        set1.setDrawFilled(true);
        // The gradient drawable is used on API 18 and later; older versions get a plain blue fill.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.chart_fill);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(getResources().getColor(R.color.blue));
        }
        dataUsageChart.getLegend().setTextColor(Color.WHITE);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataUsageChart.getXAxis().setTextColor(getResources().getColor(R.color.white));
        dataUsageChart.getAxisLeft().setTextColor(getResources().getColor(R.color.white));
        set1.setColor(getResources().getColor(R.color.white));
        set1.setValueTextColor(getResources().getColor(R.color.white));
        set1.setValueTextSize(15f);

        // Dashed line with 10-pixel dashes and gaps at phase 10.
        set1.enableDashedLine(10f, 10f, 10f);

        // create a data object with the datasets
        LineData data = new LineData(set1);

        set1.setHighLightColor(getResources().getColor(R.color.transparent));
        set1.setCircleColors(colors);
        // Clears the old data and highlights before the new set is attached.
        dataUsageChart.clear();
        // The legend is replaced by two custom entries naming the axis units, using dataUnit and
        // timeUnit as buildChartEntries left them.
        LegendEntry yaxis = new LegendEntry("Y Axis - data in " + dataUnit, Legend.LegendForm.CIRCLE, 10f, 2f, null, getResources().getColor(R.color.blue));
        LegendEntry xAxis = new LegendEntry("X Axis - Time in " + timeUnit, Legend.LegendForm.CIRCLE, 10f, 2f, null, getResources().getColor(R.color.white));
        dataUsageChart.getLegend().setCustom(new LegendEntry[]{yaxis, xAxis});
        dataUsageChart.setData(data);

        // Refreshes the period label after each chart load, so a custom date also shows up here.
        switch (duration) {
            case 0://load today app usage data
                tvDurationData.setText(getString(R.string.today));
                break;
            case 1: //load week app usage data
                tvDurationData.setText(getString(R.string.sevenDays));
                break;
            case 2: //load month app usage data
                tvDurationData.setText(getString(R.string.thirty_day));
                break;
            case 3:
                // The month is shown 1-based: a picked selectedMonth of 0 prints as 1.
                String dateChooser = getString(R.string.date) + "  " + selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                tvDurationData.setText(dateChooser);
        }

    }

    private void setTitle() {
        tvToolbarTitle.setText(getString(R.string.data_usage));

    }

    private void showDataTypeMenu(View view) {

        // A new menu is built on every tap; it always checks the "All" item, whatever network is
        // selected.
        dataTypeMenu = new PopupMenu(this, view);
        //Inflating the Popup using xml file
        dataTypeMenu.inflate(R.menu.menu_all_data);
        dataTypeMenu.getMenu().findItem(R.id.tvAll).setChecked(true);
        // The arrow points up while the menu is open; onDataTypeMenuDismissed turns it back down.
        tvTotalData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);

        //registering popup with OnMenuItemClickListener
        dataTypeMenu.setOnMenuItemClickListener(new DataTypeMenuListener());

        dataTypeMenu.setOnDismissListener(this::onDataTypeMenuDismissed);
        dataTypeMenu.show();
    }

    private void showDurationMenu(View view) {
        durationMenu = new PopupMenu(this, view);
        //Inflating the Popup using xml file
        durationMenu.inflate(R.menu.menu_data_uasage);


        // The "Today" item is checked on every opening, whatever period is selected.
        durationMenu.getMenu().findItem(R.id.tvToday).setChecked(true);
        tvDurationData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);

        //registering popup with OnMenuItemClickListener
        durationMenu.setOnMenuItemClickListener(new DurationMenuListener());

        durationMenu.setOnDismissListener(this::onDurationMenuDismissed);
        durationMenu.show();
    }

    private void onDataTypeMenuDismissed(PopupMenu popupMenu) {
        tvTotalData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
    }

    private void onDurationMenuDismissed(PopupMenu popupMenu) {
        tvDurationData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
    }

    /**
     * The banner loads here, in onResume and in onComplete; the interstitial is requested only
     * here.
     */
    private void loadAds() {
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
    }

    /**
     * setupChart runs before the tasks so they work on a configured chart, and initNetworkStats
     * must precede them because both tasks read statsHelper, networkType and duration.
     */
    private void loadData() {

        setTitle();
        setupChart();
        initNetworkStats();
        new LoadChartTask().execute();
        new LoadAppsTask().execute();
        setupDatePicker();
        loadAds();
    }

    /**
     * Splits the selected period into buckets, one per day or one per hour. It reads the chosen
     * network's traffic for each bucket and returns one point per bucket, scaled to dataUnit. It
     * also sets the x-axis formatter and timeUnit and appends a raw record per bucket to
     * trafficDetails.
     */
    public ArrayList<Entry> buildChartEntries() {
        XAxis xAxis = dataUsageChart.getXAxis();
        long end = 0;
        long start = 0;

        Calendar cal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        switch (duration) {
            case 0://load today data usage chart
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                start = cal.getTimeInMillis();

                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                endCal.set(Calendar.SECOND, 59);
                endCal.set(Calendar.MILLISECOND, 999);
                // For today the range ends now, not at end of day, so the hourly loop plans hours
                // only up to the current one.
                end = System.currentTimeMillis();
                break;
            case 1: //load week data usage chart
                cal.add(Calendar.DATE, -7);

                start = cal.getTimeInMillis();

                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                endCal.set(Calendar.SECOND, 59);
                endCal.set(Calendar.MILLISECOND, 999);
                // Week and month ranges run to the end of today, past the current time; the loop
                // below stops at the current time.
                end = endCal.getTimeInMillis();
                break;
            case 2: //load month data usage chart
                cal.add(Calendar.DATE, -30);
                start = cal.getTimeInMillis();

                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                endCal.set(Calendar.SECOND, 59);
                endCal.set(Calendar.MILLISECOND, 999);
                end = endCal.getTimeInMillis();
                break;
            case 3: //load custom date data usage chart
                // Custom day: midnight to 23:59:59.999 of the picked date.
                cal.set(selectedYear, selectedMonth, selectedDay);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                start = cal.getTimeInMillis();

                endCal.set(selectedYear, selectedMonth, selectedDay);
                endCal.set(Calendar.HOUR_OF_DAY, 23);
                endCal.set(Calendar.MINUTE, 59);
                endCal.set(Calendar.SECOND, 59);
                endCal.set(Calendar.MILLISECOND, 999);
                end = endCal.getTimeInMillis();
                break;
        }

        Calendar finalCal = Calendar.getInstance();
        finalCal.setTimeInMillis(end);
        ArrayList<Entry> entries;
        RxTxModel trafficModel;


        // Example of the unit guess: 5,000,000 bytes gives log10 6.699 divided by log10(1024)
        // 3.010, which truncates to 2, index 2 being "MB".
        long totalDownUploadBytes = totalTraffic.getRxBytes() + totalTraffic.getTxBytes();

        /*
         * Picks a data unit from the total data size; the unit is then fixed to MB
         */
        if (totalDownUploadBytes <= 0) {
            dataUnit = "B";
        } else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(totalDownUploadBytes) / Math.log10(1024));
            dataUnit = units[digitGroups];
        }
        dataUnit = "MB";


        Calendar measureCal = Calendar.getInstance();
        measureCal.setTimeInMillis(start);
        // The span decides the granularity. A custom day spans 86,399,999 ms, so toDays gives 0
        // and it is drawn by hour, like today; only week and month ranges are drawn by day.
        long diff = end - start;

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(false);
        //check days difference



        if (TimeUnit.MILLISECONDS.toDays(diff) > 0) { //draw date graph since time difference is in days
            timeUnit = "DAYS";
            finalCal.set(Calendar.DAY_OF_YEAR, endCal.get(Calendar.DAY_OF_YEAR) + 5);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The x value is a day count, as the Entry built below sets it; DateUtils
                    // turns it into a year, a month and a day.
                    int offset = (int) value;
                    int yearToDraw = DateUtils.getYear(offset);
                    int monthToDraw = DateUtils.getMonth(offset);

                    String month = monthNames[monthToDraw % monthNames.length];
                    String year = String.valueOf(yearToDraw);

                    // When more than 180 days are visible, labels drop the day and show month and
                    // year.
                    if (dataUsageChart.getVisibleXRange() > 180) {

                        return month + " " + year;

                    } else {

                        // The second argument counts months from January 2017: March 2018 gives 12
                        // * 1 + 2 = 14.
                        int dayToDraw = DateUtils.getDayOfMonth(offset, 12 * (yearToDraw - 2017) + monthToDraw);
                        String appendix = "th";

                        // Ordinal suffix: 1, 21 and 31 take "st", 2 and 22 take "nd", 3 and 23
                        // take "rd", and any other day, such as 11 or 12, keeps "th".
                        switch (dayToDraw) {
                            case 1:
                                appendix = "st";
                                break;

                            case 21:
                                appendix = "st";
                                break;

                            case 2:
                                appendix = "nd";
                                break;

                            case 22:
                                appendix = "nd";
                                break;

                            case 3:
                                appendix = "rd";
                                break;

                            case 23:
                                appendix = "rd";
                                break;

                            case 31:
                                appendix = "st";
                                break;
                        }

                        // A day of 0 yields an empty label, so that tick shows no text.
                        if (dayToDraw == 0) {
                            return "";
                        } else {
                            return dayToDraw + appendix + " " + month;
                        }
                    }
                }
            });
            //one point per day
            measureCal = Calendar.getInstance();
            // The first bucket ends at the end of the start day, so for a week range it covers
            // only the hours from the start time to midnight.
            measureCal.setTimeInMillis(start);
            measureCal.set(Calendar.HOUR_OF_DAY,23);
            measureCal.set(Calendar.MINUTE,59);
            measureCal.set(Calendar.SECOND,59);
            measureCal.set(Calendar.MILLISECOND,999);
            entries = new ArrayList<>();
            // Plans one bucket more than the number of whole days in the span; the current-time
            // check stops the loop once a bucket would begin after now.
            for (int i = 0; i <= TimeUnit.MILLISECONDS.toDays(diff) + 1; i++) {
                TotalTrafficDetail trafficDetail = new TotalTrafficDetail();

                // Example: for a week started at 15:30, buckets end at the end of each day from
                // seven days ago through today, and the next one would start after now.
                if (start > Calendar.getInstance().getTimeInMillis()) {
                    break;
                }

                // The bucket is from the previous bucket's end to this bucket's end of day; the
                // total and mobile queries also take this activity as context.
                switch (networkType) {
                    case 0://load total usage data
                        trafficModel = statsHelper.getTotalTraffic(start, measureCal.getTimeInMillis(), this);
                        break;
                    case 1://load mobile usage data
                        trafficModel = statsHelper.getMobileTraffic(start, measureCal.getTimeInMillis(), this);
                        break;
                    case 2://load wifi usage data
                        trafficModel = statsHelper.getWifiTraffic(start, measureCal.getTimeInMillis());
                        break;
                    default:
                        trafficModel = null;
                }
                float yValue;

                // dataUnit is fixed to "MB" above, so the MB branch is the one taken.
                if (dataUnit.equalsIgnoreCase("GB")) {
                    yValue = (float) (DeviceUtils.bytesToGb(trafficModel.getRxBytes()) + DeviceUtils.bytesToGb(trafficModel.getTxBytes()));
                } else if (dataUnit.equalsIgnoreCase("MB")) {
                    yValue = (float) (DeviceUtils.bytesToMb(trafficModel.getRxBytes()) + DeviceUtils.bytesToMb(trafficModel.getTxBytes()));
                } else if (dataUnit.equalsIgnoreCase("KB")) {
                    yValue = (float) (DeviceUtils.bytesToKb(trafficModel.getRxBytes()) + DeviceUtils.bytesToKb(trafficModel.getTxBytes()));
                } else { //data is in Bytes(B)
                    yValue = trafficModel.getRxBytes() + trafficModel.getTxBytes();
                }

                // Stores the raw byte counts as strings, independent of the unit used for the y
                // value.
                trafficDetail.setRxBytes(String.valueOf(trafficModel.getRxBytes()));
                trafficDetail.setTxBytes(String.valueOf(trafficModel.getTxBytes()));
                trafficDetail.setMeasureTimeInMillis(String.valueOf(measureCal.getTimeInMillis()));



                // The x value is the day of the bucket's end counted from 1 January 2017 (day 1),
                // as the x-axis labels read it; rounding absorbs a daylight-saving hour.
                Entry entry = new Entry(
                        Math.round((measureCal.getTimeInMillis() - new GregorianCalendar(2017, Calendar.JANUARY, 1).getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1)),
                        yValue
                );

                entries.add(entry);


                trafficDetails.add(trafficDetail);
                // The next bucket starts where this one ended.
                start = measureCal.getTimeInMillis();
                // Calendar is lenient by default, so moving past the last day of the year rolls
                // into the next year.
                measureCal.set(Calendar.DAY_OF_YEAR, measureCal.get(Calendar.DAY_OF_YEAR) + 1);   //increase day
            }
        } else { //draw graph for hours: because days difference is 0 (same day data)

            timeUnit = "HOURS";
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return String.valueOf((int) value + ":00");
                }
            });

            measureCal = Calendar.getInstance();
            measureCal.setTimeInMillis(start);
            // The first hourly bucket ends one hour after start, for example from 00:00 to 01:00
            // for today.
            measureCal.set(Calendar.HOUR_OF_DAY, measureCal.get(Calendar.HOUR_OF_DAY) + 1); //starting hours

            entries = new ArrayList<>();
            long tempStart=start;
            // Example: today at 15:30 gives a 15.5-hour span, toHours 15, so 16 buckets from 00:00
            // to 16:00. A custom day gives toHours 23, so 24 buckets.
            for (int i = 0; i <= TimeUnit.MILLISECONDS.toHours(diff); i++) {



                TotalTrafficDetail trafficDetail = new TotalTrafficDetail();

                // tempStart holds this bucket's start, so a bucket that would begin after the
                // current time ends the loop.
                if (tempStart > Calendar.getInstance().getTimeInMillis()) {
                    break;
                }
                switch (networkType) {
                    case 0://load total usage data
                        // Same stats calls as the daily loop, over the span from the previous
                        // hour's end to this one.
                        trafficModel = statsHelper.getTotalTraffic(start, measureCal.getTimeInMillis(), this);
                        break;
                    case 1://load mobile usage data
                        trafficModel = statsHelper.getMobileTraffic(start, measureCal.getTimeInMillis(), this);
                        break;
                    case 2://load wifi usage data
                        trafficModel = statsHelper.getWifiTraffic(start, measureCal.getTimeInMillis());
                        break;
                    default:
                        trafficModel = null;
                }
                float yValue;
                if (dataUnit.equalsIgnoreCase("GB")) {
                    yValue = (float) (DeviceUtils.bytesToGb(trafficModel.getRxBytes()) + DeviceUtils.bytesToGb(trafficModel.getTxBytes()));
                } else if (dataUnit.equalsIgnoreCase("MB")) {
                    yValue = (float) (DeviceUtils.bytesToMb(trafficModel.getRxBytes()) + DeviceUtils.bytesToMb(trafficModel.getTxBytes()));
                } else if (dataUnit.equalsIgnoreCase("KB")) {
                    yValue = (float) (DeviceUtils.bytesToKb(trafficModel.getRxBytes()) + DeviceUtils.bytesToKb(trafficModel.getTxBytes()));
                } else { //data is in Bytes(B)
                    yValue = trafficModel.getRxBytes() + trafficModel.getTxBytes();
                }

                // The x value is the hour of the bucket's end, so the 00:00–01:00 bucket is
                // plotted at 1 and the 23:00–24:00 bucket at 24 ("kk" counts 1–24).
                float chartXValue = Float.valueOf(DateUtils.formatMillis(measureCal.getTimeInMillis(), "kk"));

                Entry entry = new Entry(
                        chartXValue,
                        yValue
                );

                trafficDetail.setMeasureTimeInMillis(String.valueOf(measureCal.getTimeInMillis()));
                trafficDetail.setRxBytes(String.valueOf(trafficModel.getRxBytes()));
                trafficDetail.setTxBytes(String.valueOf(trafficModel.getTxBytes()));
                entries.add(entry);

                // Records where this bucket ended, which becomes the next bucket's start for the
                // current-time check.
                tempStart=measureCal.getTimeInMillis();

                trafficDetails.add(trafficDetail);
                start = measureCal.getTimeInMillis();
                // Setting the hour to 24 on the lenient calendar rolls to 00:00 of the next day,
                // giving the last bucket of a day.
                measureCal.set(Calendar.HOUR_OF_DAY, measureCal.get(Calendar.HOUR_OF_DAY) + 1);   //increase hour
            }
        }

        return entries;
    }

    /**
     * Each fixed-period item sets duration and its label and reloads the chart and apps.
     */
    class DurationMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tvToday:
                    duration = 0;
                    tvDurationData.setText(getString(R.string.today));
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                case R.id.tvSevenDay:
                    duration = 1;
                    tvDurationData.setText(getString(R.string.seven_day));
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                case R.id.tvThirtyDay:
                    duration = 2;
                    tvDurationData.setText(getString(R.string.thirty_day));
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                case R.id.tvCustom:
                    // Custom does not change duration here; onDateSet sets it to 3 and starts the
                    // reloads once a date is chosen.
                    datePickerDialog.show();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Each item sets networkType and its label, then reloads the chart and the app list for that
     * network.
     */
    class DataTypeMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tvAll:
                    tvTotalData.setText(getString(R.string.all));
                    networkType = 0;
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                case R.id.tvMobile:
                    tvTotalData.setText(getString(R.string.mobile));
                    networkType = 1;
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                case R.id.tvWifi:
                    tvTotalData.setText(getString(R.string.wifi));
                    networkType = 2;
                    new LoadChartTask().execute();
                    new LoadAppsTask().execute();
                    return true;
                default:
                    return false;
            }
        }
    }


    /**
     * Loads per-app traffic in the background and shows it on the main thread, behind a
     * non-cancelable progress dialog.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            loadAppTraffic();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Skips sorting and showing when the activity is finishing.
            if (!isFinishing() && rvApps != null) {
                sortAppList(networkType);
            }
            // Once the activity is destroyed (recreated, say) the dialog's window is gone.
            if (!isDestroyed()) {
                appsProgressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            // The list is hidden and a blocking dialog shown for the whole load; both are undone
            // in onPostExecute or showAppList.
            appsProgressDialog = new ProgressDialog(DataUsageActivity.this);
            appsProgressDialog.setCancelable(false);
            appsProgressDialog.setMessage(getString(R.string.please_wait));
            appsProgressDialog.show();
            rvApps.setVisibility(View.GONE);
            super.onPreExecute();
        }
    }

    /**
     * Builds chart points in the background and draws them on the main thread, behind its own
     * progress dialog.
     */
    private class LoadChartTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs only when the chart view is bound, since buildChartEntries reads its x-axis.
            if (dataUsageChart != null) {
                // A new list: the chart on screen still draws the old one.
                chartEntries = new ArrayList<>();
                chartEntries = buildChartEntries();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (dataUsageChart != null) {
                 // populateChart needs dataUnit and timeUnit from the background build, so it runs
                 // only here; notifyDataSetChanged and invalidate then redraw with the new data.
                 populateChart();

                dataUsageChart.notifyDataSetChanged();
                dataUsageChart.invalidate();
            }
            if (!isDestroyed()) {
                chartProgressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            // Each run makes a new dialog that blocks input until onPostExecute dismisses it.
            chartProgressDialog = new ProgressDialog(DataUsageActivity.this);
            chartProgressDialog.setCancelable(false);
            chartProgressDialog.setMessage(getString(R.string.please_wait));
            chartProgressDialog.show();
            super.onPreExecute();
        }
    }

}

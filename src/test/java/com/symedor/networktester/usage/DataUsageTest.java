/*
 * Robolectric tests for the data-usage screen, NetworkStatsReader and DateUtils, all fed from the
 * records list. setUp registers a netstats binder service built from proxies; its session answers
 * getSummaryForAllUid with every record that matches the template's rule and the [start, end)
 * window. setUp also grants phone-state access and the usage-stats app-op, and installs two
 * packages so uids resolve to names. The chart test opens the screen from MainActivity's card and
 * switches network and duration through popup menus. After each switch it waits for a new chart
 * data object and a new adapter before reading points and rows.
 */
package com.symedor.networktester.usage;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Process;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.DataUsageActivity;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.datalayers.model.AppTrafficModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BiFunction;

import app.netutil.DateUtils;
import app.netutil.NetworkStatsReader;

import static android.net.NetworkTemplate.MATCH_MOBILE;
import static android.net.NetworkTemplate.MATCH_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {

    /**
     * 1024 * 1024 = 1048576 bytes. Record sizes are multiples of it, so the screen's figures read
     * as whole MB.
     */
    private static final long MB = 1024 * 1024;
    /**
     * Read when the test instance is created, before any test changes the default, so tearDown can
     * put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /** Traffic the platform recorded: {match rule, uid, set, time, rx, tx}. */
    private final List<long[]> records = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric publishes no "netstats" service: this one sums the records in [start, end) per uid, as the platform does.
        INetworkStatsSession session = proxy(INetworkStatsSession.class, (m, a) -> {
            // Every other session call gets null; only the all-uid summary is served.
            if (!m.getName().equals("getSummaryForAllUid")) return null;
            NetworkTemplate t = (NetworkTemplate) a[0];
            // Starts empty (elapsed time 0, capacity 1). The value insertEntry returns is kept in
            // s for the next record.
            NetworkStats s = new NetworkStats(0, 1);
            for (long[] r : records) {
                // Mobile history is kept per SIM; with no subscriber id readable, the template is the wildcard.
                if (r[0] == t.getMatchRule() && t.getSubscriberIds().isEmpty() && r[3] >= (long) a[1] && r[3] < (long) a[2]) {
                    // Each matching record becomes one entry with no interface, tag 0 and one
                    // packet each way, carrying the record's uid, set, rx and tx bytes.
                    s = s.insertEntry(null, (int) r[1], (int) r[2], 0, r[4], 1, r[5], 1, 0);
                }
            }
            return s;
        });
        // Any call whose name starts with openSession gets the single session above; other calls
        // get null.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                proxy(INetworkStatsService.class, (m, a) -> m.getName().startsWith("openSession") ? session : null));
        // Phone-state permission plus the GET_USAGE_STATS app-op for this uid and package, in
        // place for every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Records use these uids: 10101 is named Maps and 10102 Tube. Records under uids no
        // package owns get no name.
        install(10101, "Maps");
        install(10102, "Tube");
    }

    @After
    public void tearDown() {
        // The chart test replaces the default zone, and other tests build calendars from it.
        TimeZone.setDefault(zone);
    }

    @Test
    public void chartAndAppListFollowNetworkAndDuration() {
        // A zone where it is now 12:20, so the day's hours are fixed: buckets end 1:00 .. 13:00.
        int offset = 740 - (int) (System.currentTimeMillis() / 60000 % 1440);
        // For example, at 09:05 UTC the minute of day is 545, so offset = 195 and the zone is
        // GMT+03:15; at 20:00 UTC it is 1200, offset -460 and GMT-07:40. Either way local time is
        // 12:20.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // 06:00 today, inside the hour that ends at 7:00, hence x 7 in the hourly chart.
        long morning = dayStart(0).getTimeInMillis() + 6 * 3600000L;
        // Three days back at 23:30: outside today, inside the seven-day range, and in that day's
        // last hour.
        Calendar old = dayStart(-3);
        old.set(Calendar.HOUR_OF_DAY, 23);
        old.set(Calendar.MINUTE, 30);
        // Today on mobile: Maps 3 MB received in set 0 plus 1 MB sent in set 1, 4 MB in all. On
        // Wi-Fi: Maps 1 MB and Tube 2 + 2 MB, 5 MB in all. That makes 9 MB across all networks.
        // Tube's older 2 MB shows only in the seven-day and custom views.
        records.addAll(Arrays.asList(new long[]{MATCH_MOBILE, 10101, 0, morning, 3 * MB, 0}, new long[]{MATCH_MOBILE, 10101, 1, morning, 0, MB},
                new long[]{MATCH_WIFI, 10101, 0, morning, MB, 0}, new long[]{MATCH_WIFI, 10102, 0, morning, 2 * MB, 2 * MB},
                new long[]{MATCH_WIFI, 10102, 0, old.getTimeInMillis(), 2 * MB, 0}));

        // The data-usage card, both gates granted, opens the screen.
        AppHost.startProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cvDataUsage).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DataUsageActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent the card started, so the screen gets that intent's extras.
        DataUsageActivity screen = Robolectric.buildActivity(DataUsageActivity.class, next).setup().get();
        LineChart chart = screen.findViewById(R.id.dataUsageChart);
        RecyclerView list = screen.findViewById(R.id.rvApps);

        // Today, all networks: the 06:00-07:00 hour (x 7) holds 9 MB; largest app first, mobile and Wi-Fi totals.
        awaitReload(chart, null, list, null);
        // At 12:20 the hourly buckets run 1..13, and the 06:00 traffic sits in bucket 7.
        assertHours(chart, 13, 7, 9f);
        assertEquals(Arrays.asList("Maps 4 MB 1 MB", "Tube 0 MB 4 MB"), rows(list));

        // Mobile only: 4 MB at x 7. Tube has no mobile traffic, so Maps is the only row.
        pick(screen, R.id.tvTotalData, R.id.tvMobile, chart, list);
        assertHours(chart, 13, 7, 4f);
        assertEquals(Arrays.asList("Maps 4 MB"), rows(list));

        // Wi-Fi only: 1 + 4 = 5 MB, with Tube's 4 MB listed above Maps's 1 MB.
        pick(screen, R.id.tvTotalData, R.id.tvWifi, chart, list);
        assertHours(chart, 13, 7, 5f);
        assertEquals(Arrays.asList("Tube 4 MB", "Maps 1 MB"), rows(list));

        // 7 days: one point per day, x counting days from 1 Jan 2017 as the labels read it.
        pick(screen, R.id.tvDurationData, R.id.tvSevenDay, chart, list);
        // The network stays Wi-Fi. Eight points cover today and the seven days before. Point 4 is
        // day -3, holding Tube's 23:30 traffic of 2 MB; point 7 is today with 5 MB.
        List<Entry> days = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(8, days.size());
        for (int i = 0; i < 8; i++) {
            Calendar day = dayStart(i - 7);
            Entry e = days.get(i);
            assertEquals(dayNumber(day), e.getX(), 0f);
            assertEquals(i == 4 ? 2f : i == 7 ? 5f : 0f, e.getY(), 0f);
            // The suffix is matched as any of st, nd, rd or th, so only the day number and the US
            // short month name are pinned.
            String label = day.get(Calendar.DAY_OF_MONTH) + "(st|nd|rd|th) " + new SimpleDateFormat("MMM", Locale.US).format(day.getTime());
            assertTrue(chart.getXAxis().getFormattedLabel(e.getX()).matches(label));
        }
        // Over the week Tube has 4 + 2 = 6 MB and Maps 1 MB.
        assertEquals(Arrays.asList("Tube 6 MB", "Maps 1 MB"), rows(list));

        // A custom date through the picker: that day's 24 hours, 23:30 traffic in the 23:00-24:00 hour (x 24).
        LineData data = chart.getData();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        clickMenu(screen, R.id.tvDurationData, R.id.tvCustom);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(old.get(Calendar.YEAR), old.get(Calendar.MONTH), old.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReload(chart, data, list, adapter);
        // The custom day has 24 hourly points, and the 23:30 record lands in the last one, x 24.
        assertHours(chart, 24, 24, 2f);
        assertEquals(Arrays.asList("Tube 2 MB"), rows(list));
    }

    @Test
    public void appListSumsBucketsPerUidAndNamesSystemUids() throws Exception {
        // One second ago, so the query window [t, t + 1) takes exactly these records.
        long t = System.currentTimeMillis() - 1000;
        // Each row is {uid, set, rx, tx}, stored as a Wi-Fi record at time t. Maps has bytes
        // received in set 0 and bytes sent in set 1.
        for (long[] r : new long[][]{{10101, 0, MB, 0}, {-5, 0, 3, 4}, {10101, 1, 0, MB}, {1014, 0, 5, 6}, {-4, 0, 7, 7}, {0, 0, 8, 8}, {10999, 0, 9, 9}}) {
            records.add(new long[]{MATCH_WIFI, r[0], r[1], t, r[2], r[3]});
        }
        NetworkStatsReader reader = new NetworkStatsReader((NetworkStatsManager) app.getSystemService(Context.NETWORK_STATS_SERVICE));
        List<String> apps = new ArrayList<>();
        for (Object o : reader.getAppTrafficList(false, app, t, t + 1, "")) {
            AppTrafficModel m = (AppTrafficModel) o;
            apps.add(m.getAppName() + " " + m.getAppMobileRxBytes() + "/" + m.getAppMobileTxBytes());
        }
        // Removed apps (-4), root (0) and a uid no package owns are left out.
        assertEquals(Arrays.asList("Maps " + MB + "/" + MB, "Tethering 3/4", "dhcp 5/6"), apps);
    }

    @Test
    public void dateUtilsCountDaysAndMonthsFromJanuary2017() {
        // {day, year, month, month index from Jan 2017, day of month}
        int[][] cases = {{1, 2017, 0, 0, 1}, {60, 2017, 2, 2, 1}, {365, 2017, 11, 11, 31}, {366, 2018, 0, 12, 1},
                {1155, 2020, 1, 37, 29}, {1156, 2020, 2, 38, 1}, {3637, 2026, 11, 119, 16}};
        // For example, day 60 of 2017 is month 2, day 1 (31 + 28 + 1). Day 1155 is 60 days past
        // 2017-2019 (3 × 365 = 1095), so it is day 29 of month 1 in leap 2020. Day 1156 opens
        // month 2, index 3 × 12 + 2 = 38.
        for (int[] c : cases) {
            assertEquals(c[1], DateUtils.getYear(c[0]));
            assertEquals(c[2], DateUtils.getMonth(c[0]));
            assertEquals(c[4], DateUtils.getDayOfMonth(c[0], c[3]));
        }
        // Day 0 lies before day 1, and getDayOfMonth gives 0 for it.
        assertEquals(0, DateUtils.getDayOfMonth(0, 0));
    }

    /**
     * Captures the current chart data and adapter, chooses the menu item, then waits until both
     * have been replaced.
     */
    private void pick(DataUsageActivity screen, int anchor, int item, LineChart chart, RecyclerView list) {
        LineData data = chart.getData();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        clickMenu(screen, anchor, item);
        awaitReload(chart, data, list, adapter);
    }

    /**
     * Clicking the anchor has to create the popup. The item's listener is then called directly
     * with the menu's own item, without drawing or tapping the popup.
     */
    private static void clickMenu(DataUsageActivity screen, int anchor, int item) {
        screen.findViewById(anchor).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /**
     * Passes once the chart and list hold new objects, every adapter item is laid out as a child
     * (rows() reads children only), and the latest dialog is closed. Otherwise it fails after the
     * 10000 limit given to AppHost.waitFor.
     */
    private static void awaitReload(LineChart chart, LineData data, RecyclerView list, RecyclerView.Adapter<?> adapter) {
        assertTrue(AppHost.waitFor(() -> chart.getData() != null && chart.getData() != data && list.getAdapter() != null
                && list.getAdapter() != adapter && list.getChildCount() == list.getAdapter().getItemCount()
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
    }

    /** Hourly points at x 1..count, all empty but the one at x. */
    private static void assertHours(LineChart chart, int count, int x, float mb) {
        List<Entry> entries = chart.getData().getDataSets().get(0).getEntries();
        assertEquals(count, entries.size());
        for (int i = 0; i < count; i++) {
            // x starts at 1, not 0, so bucket x covers the hour that ends at x o'clock.
            assertEquals(i + 1f, entries.get(i).getX(), 0f);
            assertEquals(i + 1 == x ? mb : 0f, entries.get(i).getY(), 0f);
        }
    }

    /**
     * Each row is the app name, then the mobile figure when that view is visible, then the Wi-Fi
     * figure. Only rows laid out as children are read.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView mobile = row.findViewById(R.id.tvMobileData);
            rows.add(((TextView) row.findViewById(R.id.tvAppName)).getText() + " "
                    + (mobile.getVisibility() == View.VISIBLE ? mobile.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.tvWifiData)).getText());
        }
        return rows;
    }

    private void install(int uid, String label) {
        PackageInfo info = new PackageInfo();
        // The package name comes from the label, for example Maps gives com.example.maps.
        // setPackagesForUid lets a lookup by uid find that package.
        info.packageName = "com.example." + label.toLowerCase(Locale.US);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, info.packageName);
    }

    private static Calendar dayStart(int offset) {
        // Midnight, offset days from today, in whatever zone is the default at the call. After the
        // chart test's switch, that is the 12:20 zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Days from 1 January 2017 (day 1). */
    private static float dayNumber(Calendar day) {
        // For example, day 2 of 2018 is 2 + 365 = 367; getActualMaximum adds 366 for the leap year
        // 2020.
        int n = day.get(Calendar.DAY_OF_YEAR);
        for (int year = 2017; year < day.get(Calendar.YEAR); year++) {
            n += new GregorianCalendar(year, Calendar.JANUARY, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> answer) {
        // Every interface call goes to answer except asBinder, which returns null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("asBinder") ? null : answer.apply(m, a));
    }
}

/*
 * Robolectric tests for the Wi-Fi security screen's six timed checks and its no-Wi-Fi dialog, plus
 * static helpers that WifiStrengthTest also calls. connectWifi sets connectivity, Wi-Fi state,
 * connection info and the DHCP lease through shadows. clickCard opens MainActivity and clicks a
 * card with permissions granted and location on. setUp starts the app process and pauses the
 * choreographer; tests move the clock with run() in 100 ms steps and read the six result marks and
 * the list rows in view. StandInServer, which some tests start, is stopped after every test.
 */
package com.symedor.networktester.wifi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.activities.WiFiSecurityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.netutil.WifiSecurityChecker;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {

    /** Wi-Fi on and connected (or off) to a WPA network; returns the DHCP lease (DNS 192.168.1.1, 8.8.4.4). */
    public static DhcpInfo connectWifi(boolean connected, String ssid, int rssi, int frequency) {
        Application app = RuntimeEnvironment.getApplication();
        // Detailed and coarse state both follow connected; type is Wi-Fi, subtype 0, marked
        // available.
        NetworkInfo net = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When disconnected there is no active network, but the Wi-Fi entry is still registered in
        // its disconnected state.
        shadowOf(cm).setActiveNetworkInfo(connected ? net : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(connected);
        // Connection info is filled in on both paths. Only the network state and Wi-Fi enabled
        // tell connected from disconnected.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setLinkSpeed(72);
        // PSK makes the network WPA-protected. anyFailedCheckFailsTheSummary switches it to open
        // afterwards.
        info.setCurrentSecurityType(WifiInfo.SECURITY_TYPE_PSK);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // Gateway, DHCP server and first DNS server are all 192.168.1.1.
        dhcp.dns1 = dhcp.gateway = dhcp.serverAddress = ip(192, 168, 1, 1);
        dhcp.dns2 = ip(8, 8, 4, 4);
        dhcp.netmask = ip(255, 255, 255, 0);
        dhcp.leaseDuration = 3600;
        shadowOf(wm).setDhcpInfo(dhcp);
        // Returns the object handed to the shadow; anyFailedCheckFailsTheSummary clears its DNS
        // fields after this call.
        return dhcp;
    }

    /** An IPv4 address as DhcpInfo holds it (first octet in the low byte). */
    public static int ip(int a, int b, int c, int d) {
        // For example, ip(192, 168, 1, 1) = 0xC0 | 0xA8 << 8 | 1 << 16 | 1 << 24 = 0x0101A8C0.
        // Shifts bind before |, and a last octet of 128 or more makes the int negative without
        // changing its bits.
        return a | b << 8 | c << 16 | d << 24;
    }

    /** The location permissions the Wi-Fi and network test cards ask for. */
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Opens MainActivity, grants the permissions, clicks the card; returns MainActivity's controller. */
    public static ActivityController<MainActivity> clickCard(int cardId, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so its permission checks see them on the first
        // click.
        shadowOf(app).grantPermissions(permissions);
        // Location mode high accuracy, so location counts as on.
        Settings.Secure.putInt(app.getContentResolver(), "location_mode", Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops starts made during setup, so the caller's next getNextStartedActivity sees what
        // the card click did.
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(cardId).performClick();
        // Lets work posted by the click run before the caller looks at started activities or
        // dialogs.
        AppHost.idle(10);
        return main;
    }

    /** The result view's marks, in the order the checks run. */
    private static final int[] RESULT_ICONS = {R.id.ivWifiEncrypted, R.id.ivSslSecurity, R.id.ivNetworkConnection,
            R.id.ivArpSecurity, R.id.ivDnsSecurity, R.id.ivSignalStrength};

    @Before
    public void setUp() {
        AppHost.startProcess();
        // Frames only when the clock moves (the ripple and loaders animate forever).
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(200));
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Idles in 100 ms steps, the timer's tick, so each 4 s round starts from the one before. */
    private static void run(long ms) {
        // For example, run(3900) makes 39 idle calls. A value that is not a multiple of 100 rounds
        // up to the next step.
        for (long t = 0; t < ms; t += 100) {
            AppHost.idle(100);
        }
    }

    private static String mark(android.graphics.drawable.Drawable d) {
        // A null drawable gives "-", as does any resource other than the two marks.
        int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return res == R.drawable.ic_done ? "ok" : res == R.drawable.ic_close_dialog ? "fail" : "-";
    }

    private static List<String> results(Activity activity) {
        List<String> out = new ArrayList<>();
        for (int id : RESULT_ICONS) {
            out.add(mark(((ImageView) activity.findViewById(id)).getDrawable()));
        }
        return out;
    }

    /**
     * The rows drawn inside the list, top to bottom: each row's label, "..." beside the loader
     * (the check running) and the mark it shows.
     */
    private static List<String> shownRows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvWifiSecurity);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Only children overlapping 0..height count, since the list can hold children scrolled
            // out of view.
            if (row.getBottom() > 0 && row.getTop() < rv.getHeight()) {
                rows.add(row);
            }
        }
        // Sorted by top so the order matches the screen rather than the child index.
        rows.sort((a, b) -> a.getTop() - b.getTop());
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            View mark = row.findViewById(R.id.ivSecurity);
            out.add((((TextView) row.findViewById(R.id.tvSecurityName)).getText()
                    + (row.findViewById(R.id.loaderSecurity).getVisibility() == View.VISIBLE ? " ..." : "")
                    + (mark.getVisibility() == View.VISIBLE ? " " + mark(mark.getBackground()) : "")).trim());
        }
        return out;
    }

    /**
     * The empty first and last entries let step - 1 and step + 1 be looked up at steps 1 and 6;
     * those blank rows trim to "".
     */
    private static final List<String> LABELS = Arrays.asList("", "Wi-Fi Encrypted", "SSL Security", "Network Connection",
            "ARP Security", "DNS Security", "Signal Strength", "");

    /**
     * Runs the six 4 s rounds. While check N runs, the list shows three rows: the check before it
     * with its mark, check N with the loader, and the next check with no mark yet.
     */
    private static void followChecks(Activity activity, String... marks) {
        for (int step = 1; step <= 6; step++) {
            // For example, at step 2, 3900 ms into the round the rows read "Wi-Fi Encrypted ok",
            // "SSL Security ..." and "Network Connection", and mark 2 is still "-". The last 100
            // ms closes the round.
            run(3900);
            assertEquals(Arrays.asList((LABELS.get(step - 1) + (step > 1 ? " " + marks[step - 2] : "")).trim(),
                    LABELS.get(step) + " ...", LABELS.get(step + 1)), shownRows(activity));
            assertEquals("-", results(activity).get(step - 1));
            run(100);
        }
        // After 6 × 4000 = 24000 ms every mark is set.
        assertEquals(Arrays.asList(marks), results(activity));
    }

    private static String checkResult(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvCheckResult)).getText().toString();
    }

    @Test
    public void wpaNetworkWithStrongSignalPassesAllSixChecks() {
        StandInServer.start(false);
        // An RSSI exactly at MIN_RSSI_DBM passes the signal check; the frequency is 2437 MHz.
        connectWifi(true, "Home", WifiSecurityChecker.MIN_RSSI_DBM, 2437);
        ActivityController<MainActivity> main = clickCard(R.id.cvWifiSecurity, LOCATION);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WiFiSecurityActivity.class, started).setup().get();
        // The screen shows the SSID wrapped in double quotes.
        assertEquals("\"Home\"", ((TextView) activity.findViewById(R.id.tvWifiName)).getText().toString());
        followChecks(activity, "ok", "ok", "ok", "ok", "ok", "ok");
        assertEquals(activity.getString(R.string.all_safety_checks_passed), checkResult(activity));
    }

    @Test
    public void anyFailedCheckFailsTheSummary() {
        // Everything passes but the signal, one dBm under the threshold.
        StandInServer.start(false);
        // One dBm under the threshold fails the signal check while the other five still pass.
        connectWifi(true, "Home", WifiSecurityChecker.MIN_RSSI_DBM - 1, 2437);
        Activity activity = Robolectric.buildActivity(WiFiSecurityActivity.class).setup().get();
        run(24000);
        assertEquals(Arrays.asList("ok", "ok", "ok", "ok", "ok", "fail"), results(activity));
        assertEquals(activity.getString(R.string.safety_check_failed_msg), checkResult(activity));

        // Open network, no HTTPS server to reach, no DNS server from DHCP.
        StandInServer.stop();
        // With StandInServer stopped, no HTTPS server is reachable.
        DhcpInfo dhcp = connectWifi(true, "Cafe", -40, 2437);
        // Both DNS servers are zeroed after connectWifi, so the DNS check finds none and fails.
        dhcp.dns1 = dhcp.dns2 = 0;
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().setCurrentSecurityType(WifiInfo.SECURITY_TYPE_OPEN);
        activity = Robolectric.buildActivity(WiFiSecurityActivity.class).setup().get();
        // Encryption fails on the open network, SSL fails with no server, and DNS fails with no
        // servers; the other three still pass.
        followChecks(activity, "fail", "fail", "ok", "ok", "fail", "ok");
        assertEquals(activity.getString(R.string.safety_check_failed_msg), checkResult(activity));
    }

    @Test
    public void withoutWifiTheNoWifiDialogOpensSettingsOrRetries() {
        connectWifi(false, "Home", -40, 2437);
        ActivityController<MainActivity> main = clickCard(R.id.cvWifiSecurity, LOCATION);
        ShadowActivity shadowMain = shadowOf(main.get());
        // With Wi-Fi off the card starts nothing and shows the dialog instead.
        assertNull(shadowMain.getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // OK on the dialog starts the Wi-Fi settings for a result.
        ShadowActivity.IntentForResult settings = shadowMain.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        // Back from the settings with Wi-Fi connected: the security screen opens.
        connectWifi(true, "Home", -40, 2437);
        // The result arrives after Wi-Fi is back, which is what lets the security screen open.
        shadowMain.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(WiFiSecurityActivity.class.getName(), shadowMain.getNextStartedActivity().getComponent().getClassName());

        // Wi-Fi lost on the security screen: each round shows the dialog, and after the last the
        // result; OK starts the checks again in place of the result.
        connectWifi(false, "Home", -40, 2437);
        Activity activity = Robolectric.buildActivity(WiFiSecurityActivity.class).setup().get();
        // All six rounds run with no Wi-Fi.
        run(24000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("-", results(activity).get(0));
        // The result view is shown even though the first mark is "-".
        assertTrue(activity.findViewById(R.id.clResultView).isShown());
        connectWifi(true, "Home", -40, 2437);
        // OK after reconnecting hides both the result and the failure animation and restarts the
        // checks.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(activity.findViewById(R.id.clResultView).isShown() || activity.findViewById(R.id.lottieAnimationFailed).isShown());
        // 7900 = 4000 + 3900, late in the second round, matching followChecks' step 2 view.
        run(7900);
        assertEquals(Arrays.asList("Wi-Fi Encrypted ok", "SSL Security ...", "Network Connection"), shownRows(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

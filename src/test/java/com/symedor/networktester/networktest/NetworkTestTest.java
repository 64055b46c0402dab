package com.symedor.networktester.networktest;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.NetworkTestingActivity;

import jp.co.recruit_mp.android.circleprogressview.CircleProgressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.startProcess();
        // ButterKnife re-enables clicks from a main-looper post, which a test that ends on a click drops.
        StandInServer.start(false);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Connected Wi-Fi whose address is 127.0.0.1. The TCP check binds to the network's own address;
     * on mobile (Robolectric's default) that is an address of the active network's interface, which
     * Robolectric does not name. The Wi-Fi address makes the bind the same everywhere.
     */
    private void wifi() throws Exception {
        // Wi-Fi is the active type, so the screen reads the WifiInfo below; its SSID shows up in
        // the network name row.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Connected mobile data, named as the platform names it (Robolectric's default has no names). */
    private void mobile() {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type and subtype names unset. They are set by reflection so that,
        // together with the operator name, they form "MOBILE - Carrier - LTE".
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        ReflectionHelpers.setField(info, "mSubtypeName", "LTE");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
    }

    private static String text(NetworkTestingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(NetworkTestingActivity a, int id) {
        // The resource id the shown drawable was created from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper pass). */
    private static void tap(View view) {
        view.performClick();
        AppHost.idle(0);
    }

    @Test
    public void allSixChecksRunAgainstTheServerAndEndDone() throws Exception {
        wifi();
        NetworkTestingActivity a = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        assertTrue(text(a, R.id.tvNetworkName).contains("HomeNet"));
        TextView start = a.findViewById(R.id.tvStartTest);
        // Uses the default selection, which the asserts below show covers all six checks.
        tap(start);

        // Back while running asks first; "No" keeps the run going.
        a.onBackPressed();
        Dialog stop = ShadowDialog.getLatestDialog();
        // Back during a run opens a confirm dialog whose title is the stop string.
        assertEquals(a.getString(R.string.network_test_stop), ((TextView) stop.findViewById(R.id.dialogTitle)).getText().toString());
        tap(stop.findViewById(R.id.llNo));
        // After No, both the dialog is closed and the screen is still alive.
        assertFalse(stop.isShowing() || a.isFinishing());

        // Polls for up to 60 s until the start button is visible again and reads "done".
        assertTrue(AppHost.waitFor(() -> start.isShown() && start.getText().toString().equals(a.getString(R.string.done)), 60000));
        // Each timing row is two millisecond figures joined by " / ".
        assertTrue(text(a, R.id.tvHostResolveData).matches("\\d+ ms / \\d+ ms"));
        assertTrue(text(a, R.id.tvTcpConnectionData).matches("\\d+ ms / \\d+ ms"));
        // Grades depend on measured time, so any of the three grade icons is accepted.
        List<Integer> grades = Arrays.asList(R.drawable.ic_network_good, R.drawable.ic_network_medium, R.drawable.ic_network_bad);
        assertTrue(grades.contains(icon(a, R.id.ivHostResolver)));
        assertTrue(grades.contains(icon(a, R.id.ivTcpConnection)));
        assertEquals(a.getString(R.string.real_web_ok), text(a, R.id.tvRealWebData));
        assertEquals(R.drawable.ic_done, icon(a, R.id.ivRealWeb));
        // Each pair is a download's progress circle and its speed text.
        int[][] downloads = {{R.id.cpvTenKb, R.id.tvTenKbData}, {R.id.cpvHundredKb, R.id.tvHundredKbData}, {R.id.cpvOneMb, R.id.tvOneMbData}};
        for (int[] d : downloads) {
            CircleProgressView circle = a.findViewById(d[0]);
            assertTrue(text(a, d[1]), text(a, d[1]).endsWith(" KB/s"));
            // 1f is a full circle, and ic_done as its background marks that download as finished.
            assertEquals(1f, circle.getProgress(), 0f);
            assertEquals(R.drawable.ic_done, shadowOf(circle.getBackground()).getCreatedFromResId());
        }

        // The button still stops the run, which closes the screen.
        tap(start);
        assertTrue(a.isFinishing());
    }

    /** Waits for "done" after a run started with the start button. */
    private static void runToDone(NetworkTestingActivity a) {
        TextView start = a.findViewById(R.id.tvStartTest);
        tap(start);
        assertTrue(AppHost.waitFor(() -> start.isShown() && start.getText().toString().equals(a.getString(R.string.done)), 60000));
    }

    @Test
    public void downloadsCountEveryBodyByteAndFailedChecksShowFailure() throws Exception {
        StandInServer.stop();
        wifi();
        int[][] downloads = {{R.id.cpvTenKb, R.id.tvTenKbData}, {R.id.cpvHundredKb, R.id.tvHundredKbData}, {R.id.cpvOneMb, R.id.tvOneMbData}};
        // A server that sends each reply's header and body in one write, as many do.
        try (ServerSocket server = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
            // Serves one connection at a time. When the try block closes the server socket,
            // accept() throws and the thread returns.
            new Thread(() -> {
                while (true) {
                    try (Socket client = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                        // Takes the byte count from the request path. "GET /stream-bytes/10240
                        // HTTP/1.1" splits to "/stream-bytes/10240", which gives n = 10240.
                        int n = Integer.parseInt(in.readLine().split(" ")[1].substring("/stream-bytes/".length()));
                        // Skips the request headers up to the blank line.
                        while (!in.readLine().isEmpty()) {
                        }
                        byte[] header = ("HTTP/1.0 200 OK\r\nContent-Length: " + n + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                        // copyOf pads the header with n zero bytes, so header and body go out in
                        // one write: for n = 10240, the header plus 10240 zeros.
                        byte[] reply = Arrays.copyOf(header, header.length + n);
                        client.getOutputStream().write(reply);
                    } catch (IOException e) {
                        return; // the server closed
                    }
                }
            }).start();
            NetworkTestingActivity a = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
            // Tapping toggles a check off (tapping all six leaves nothing selected), so only the
            // three downloads remain selected here.
            for (int id : new int[]{R.id.tvHostResolve, R.id.tvTcpConnection, R.id.tvRealWeb}) {
                tap(a.findViewById(id));
            }
            runToDone(a);
            // Every download ends full and done even though each body arrived in the same write as
            // its header.
            for (int[] d : downloads) {
                CircleProgressView circle = a.findViewById(d[0]);
                assertEquals(1f, circle.getProgress(), 0f);
                assertEquals(R.drawable.ic_done, shadowOf(circle.getBackground()).getCreatedFromResId());
            }
        }

        // Nothing listens: the connect and downloads fail and say so.
        NetworkTestingActivity a = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        runToDone(a);
        assertEquals(a.getString(R.string.network_test_failed), text(a, R.id.tvTcpConnectionData));
        assertEquals(R.drawable.no_real_web, icon(a, R.id.ivTcpConnection));
        assertEquals(R.drawable.no_real_web, icon(a, R.id.ivRealWeb));
        for (int[] d : downloads) {
            // A failed download leaves its circle with no background.
            assertNull(((CircleProgressView) a.findViewById(d[0])).getBackground());
        }
    }

    @Test
    public void backWhileRunningStopsTheTestsAndLeaves() throws Exception {
        wifi();
        NetworkTestingActivity a = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        tap(a.findViewById(R.id.tvStartTest));
        a.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llYes));
        assertTrue(a.isFinishing());
        // Cancelled tasks report nothing: the rows stay reset.
        AppHost.waitFor(() -> false, 1000);
        assertEquals("", text(a, R.id.tvHostResolveData));
        assertEquals("", text(a, R.id.tvRealWebData));
    }

    @Test
    public void startWithoutSelectionOrConnectionRunsNothing() throws Exception {
        wifi();
        NetworkTestingActivity a = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        // Tapping each option once deselects all six.
        int[] options = {R.id.tvHostResolve, R.id.tvTcpConnection, R.id.tvRealWeb, R.id.tvTenKb, R.id.tvHundredKb, R.id.tvOneMb};
        for (int id : options) {
            tap(a.findViewById(id));
        }
        TextView start = a.findViewById(R.id.tvStartTest);
        tap(start);
        assertEquals(a.getString(R.string.select_one_item), ShadowToast.getTextOfLatestToast());
        assertTrue(start.isShown());
        assertEquals(a.getString(R.string.start), start.getText().toString());

        // No connection: the no-internet dialog, and nothing starts.
        tap(a.findViewById(R.id.tvTenKb));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(start);
        Dialog noInternet = ShadowDialog.getLatestDialog();
        // The no-internet dialog is the one with an OK button.
        assertTrue(noInternet.isShowing() && noInternet.findViewById(R.id.btnOk) != null);
        assertEquals(a.getString(R.string.start), start.getText().toString());
    }

    @Test
    public void latencyGradesFollowMobileAndWifiThresholds() throws Exception {
        mobile();
        NetworkTestingActivity mobile = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        assertEquals("MOBILE - Carrier - LTE", text(mobile, R.id.tvNetworkName));
        // Values at the grade boundaries: 149 ms on mobile is good, 150 and 399 are medium, and
        // 400 is bad. Wi-Fi splits the same way at 30 and 60 ms.
        long[] mobileMs = {149, 150, 399, 400};
        // The mobile screen is already built. After wifi() switches the network, its grades are
        // still expected to follow the mobile thresholds, while the new screen uses Wi-Fi's.
        wifi();
        NetworkTestingActivity wifi = Robolectric.buildActivity(NetworkTestingActivity.class).setup().get();
        long[] wifiMs = {29, 30, 59, 60};
        int[] expected = {R.drawable.ic_network_good, R.drawable.ic_network_medium, R.drawable.ic_network_medium, R.drawable.ic_network_bad};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("mobile " + mobileMs[i], expected[i], mobile.getNetworkIconRes(mobileMs[i]));
            assertEquals("wifi " + wifiMs[i], expected[i], wifi.getNetworkIconRes(wifiMs[i]));
        }
    }
}

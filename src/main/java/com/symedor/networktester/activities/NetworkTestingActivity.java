/*
 * Runs up to six network checks chosen by checkboxes and shows their results: timed DNS lookups of
 * two hosts, timed TCP connects, an HTTP request to httpbin.org that checks for a header in the
 * echoed reply, and three streamed downloads of about 10 KB, 100 KB and 1 MB with live speed and
 * progress. updateNetworkInfo fills networkType and localIp, which getNetworkIconRes and
 * measureTcpConnectStart read, and creates a fresh AsyncTask for each check. startTests counts the
 * selected checks and executes their tasks. Each task's onPostExecute bumps completedTestCount and
 * restarts a one-second timer that shows the done label once every selected check has reported.
 */
package com.symedor.networktester.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.skyfishjy.library.RippleBackground;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import jp.co.recruit_mp.android.circleprogressview.CircleProgressView;

import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.DialogHelper;

import listeners.AdCompleteListener;

import org.json.JSONObject;

/**
 * Implements AdCompleteListener because getConsentCallback returns this activity, so onComplete is
 * the point where ads are either hidden or loaded.
 */
public class NetworkTestingActivity extends BaseActivity implements AdCompleteListener {

    @BindView(R.id.chkHostResolver)
    AppCompatCheckBox chkHostResolver;
    @BindView(R.id.chkTcpConnection)
    AppCompatCheckBox chkTcpConnection;
    @BindView(R.id.chkRealWeb)
    AppCompatCheckBox chkRealWeb;
    @BindView(R.id.chkTenKb)
    AppCompatCheckBox chkTenKb;
    @BindView(R.id.chkHundredKb)
    AppCompatCheckBox chkHundredKb;
    @BindView(R.id.chkOneMb)
    AppCompatCheckBox chkOneMb;
    @BindView(R.id.ivHostResolver)
    AppCompatImageView ivHostResolver;
    @BindView(R.id.tvHostResolveData)
    AppCompatTextView tvHostResolveData;
    @BindView(R.id.ivTcpConnection)
    AppCompatImageView ivTcpConnection;
    @BindView(R.id.tvTcpConnectionData)
    AppCompatTextView tvTcpConnectionData;
    @BindView(R.id.ivRealWeb)
    AppCompatImageView ivRealWeb;
    @BindView(R.id.tvRealWebData)
    AppCompatTextView tvRealWebData;
    @BindView(R.id.cpvTenKb)
    CircleProgressView cpvTenKb;
    @BindView(R.id.cpvHundredKb)
    CircleProgressView cpvHundredKb;
    @BindView(R.id.cpvOneMb)
    CircleProgressView cpvOneMb;
    @BindView(R.id.tvTenKbData)
    AppCompatTextView tvTenKbData;
    @BindView(R.id.tvHundredKbData)
    AppCompatTextView tvHundredKbData;
    @BindView(R.id.tvOneMbData)
    AppCompatTextView tvOneMbData;
    @BindView(R.id.ivWifiImage)
    AppCompatImageView ivWifiImage;
    @BindView(R.id.tvStartTest)
    AppCompatTextView tvStartTest;
    @BindView(R.id.loaderNetworkTest)
    MKLoader loaderNetworkTest;
    @BindView(R.id.tvNetworkName)
    AppCompatTextView tvNetworkName;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rippleAnimatedBg)
    RippleBackground rippleAnimatedBg;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Written on a background thread by checkRealWebAccess and read on the UI thread by
     * RealWebTask.onPostExecute. A 200 reply without the header leaves it at its previous value.
     */
    boolean realWebOk = false; // default

    private TenKbTask tenKbTask;
    private HundredKbTask hundredKbTask;
    private OneMbTask oneMbTask;
    private HostResolveTask hostResolveTask;
    private TcpConnectionTask tcpConnectionTask;
    private RealWebTask realWebTask;
    /**
     * selectedTestCount is set once per run in startTests. completedTestCount is incremented on
     * the UI thread by every task's onPostExecute. The done timer compares the two.
     */
    private int completedTestCount, selectedTestCount;
    /**
     * Not cleared when the tests finish, so pressing the button while it reads done still takes
     * the stop path and finishes the activity.
     */
    private boolean testRunning;
    /**
     * Restarted on every completion, so only the timer started by the latest completion gets to
     * check the counts.
     */
    private CountDownTimer doneTimer;
    private Toast toast;
    /**
     * A ConnectivityManager TYPE_ constant taken from the active network. It stays null until
     * updateNetworkInfo finds one, and getNetworkIconRes then returns 0.
     */
    private Integer networkType;
    /**
     * Address the TCP test binds its socket to: the WifiManager address on Wi-Fi, or
     * getLocalIpAddress on mobile.
     */
    private String localIp;

    // Константы для уровней качества сети: [good, medium..bad]
    private long[] mobileThresholds = {150, 400};   // < 150 ms — хорошо, 150–400 ms — средне, >= 400 ms — плохо
    /**
     * Also used for WIMAX. Example: 45 ms gives the medium icon on Wi-Fi but the good icon on
     * mobile, since 45 < 150.
     */
    private long[] wifiThresholds = {30, 60};       // < 30 ms — хорошо, 30–60 ms — средне, >= 60 ms — плохо

    /**
     * Returns the first address on the active network's interface that is neither loopback nor
     * link-local, IPv4 or IPv6 in whatever order the interface lists them. Returns null if no
     * interface name matches or anything throws, for example when there is no active network.
     */
    private String getLocalIpAddress() {
        try {
            // Only the active network's own interface, and no link-local address, which can't
            // reach a host beyond the link.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            String activeInterface = cm.getLinkProperties(cm.getActiveNetwork()).getInterfaceName();
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                if (!iface.getName().equals(activeInterface)) {
                    continue;
                }
                Enumeration<InetAddress> addrs = iface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        return addr.getHostAddress(); // IPv4 или IPv6
                    }
                }
            }
        } catch (Exception e) {
            // The exception is not reported; control falls through to the null return.
            e.getMessage();
        }
        return null;
    }

    /**
     * Returns the moment the connect began, not a duration; callers subtract it from the current
     * uptime. Returns 0 when lookup, bind or connect fails or times out, and the socket is closed
     * either way.
     */
    private long measureTcpConnectStart(String host) {
        long connectStart = 0;
        try (Socket socket = new Socket()) {
            // Port 0 lets the system pick the local port, so only the source address is fixed to
            // the active network's.
            SocketAddress local = new InetSocketAddress(InetAddress.getByName(localIp), 0);
            SocketAddress remote = new InetSocketAddress(InetAddress.getByName(host), 80);
            socket.bind(local);

            // Taken after both lookups and the bind, so DNS time is not part of the measured
            // connect time.
            connectStart = SystemClock.uptimeMillis();
            // A timeout or refusal throws and is caught below, so the method returns 0 instead of
            // a start time.
            socket.connect(remote, 10_000); // Таймаут 10 секунд
            socket.close();

            return connectStart;

        } catch (Exception e) {
            e.getMessage();
        }

        return 0;
    }

    private String getWifiIpAddress() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            int ip = wifiMgr.getConnectionInfo().getIpAddress();
            return Formatter.formatIpAddress(ip);
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The button label doubles as the running flag here: while it reads stop, back asks for
        // confirmation and onExitConfirmed does the leaving.
        if (tvStartTest.getText().toString().equalsIgnoreCase(getString(R.string.stop))) {
            DialogHelper.showStopTestingDialog(this, getString(R.string.network_test_stop), this::onExitConfirmed);
        } else {
            super.onBackPressed();
            AdManager.showInterstitialAd(this);
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_network_testing;
    }

    @Override
    public void onComplete() {
       // The preference defaults to false, so ads load unless the key has been stored as true.
       if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
        } else {
            loadAds();
        }
    }

    // Back button, test option toggles and start/stop button
    @OnClick({R.id.ivBack, R.id.tvHostResolve, R.id.tvTcpConnection, R.id.tvRealWeb, R.id.tvTenKb, R.id.tvHundredKb, R.id.tvStartTest, R.id.tvOneMb})
    public void onViewClicked(View view) {
        // Each row label flips its own checkbox. Only the start/stop button and back do anything
        // more.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvHostResolve: {
                if (chkHostResolver.isChecked()) {
                    chkHostResolver.setChecked(false);
                } else {
                    chkHostResolver.setChecked(true);
                }
            }
            break;
            case R.id.tvTcpConnection: {
                if (chkTcpConnection.isChecked()) {
                    chkTcpConnection.setChecked(false);
                } else {
                    chkTcpConnection.setChecked(true);
                }
            }
            break;
            case R.id.tvRealWeb: {
                if (chkRealWeb.isChecked()) {
                    chkRealWeb.setChecked(false);
                } else {
                    chkRealWeb.setChecked(true);
                }
            }
            break;
            case R.id.tvTenKb: {
                if (chkTenKb.isChecked()) {
                    chkTenKb.setChecked(false);
                } else {
                    chkTenKb.setChecked(true);
                }
            }
            break;
            case R.id.tvHundredKb: {
                if (chkHundredKb.isChecked()) {
                    chkHundredKb.setChecked(false);
                } else {
                    chkHundredKb.setChecked(true);
                }
            }
            break;
            case R.id.tvOneMb: {
                if (chkOneMb.isChecked()) {
                    chkOneMb.setChecked(false);
                } else {
                    chkOneMb.setChecked(true);
                }
            }
            break;
            case R.id.tvStartTest: {
                // Stopping does not cancel the tasks one by one; it closes the activity.
                if (testRunning) {
                    testRunning = false;
                    loaderNetworkTest.setVisibility(View.INVISIBLE);
                    finish();
                } else {
                    // Without a connection a dialog is shown and testRunning stays false, so the
                    // next tap tries again.
                    if (DeviceUtils.isInternetConnected(this)) {
                        testRunning = true;
                        loaderNetworkTest.setVisibility(View.VISIBLE);
                        startTests();
                    } else {
                        DialogHelper.showNoInternetDialog(this);
                    }
                }
            }
            break;
            default:
        }
    }

    /**
     * Calls super.onBackPressed directly because this class's override would show the stop dialog
     * again while the label still reads stop. The tasks are cancelled first so none can report
     * into a closing screen.
     */
    private void onExitConfirmed(View view) {
        cancelTasks();
        super.onBackPressed();
        AdManager.showInterstitialAd(this);
    }

    private void loadAds() {
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
    }

    /**
     * Hides every result row and clears texts, progress and done backgrounds. startTests calls it
     * before revealing only the selected rows.
     */
    private void resetViews() {
        tvHostResolveData.setText("");
        tvTcpConnectionData.setText("");
        tvRealWebData.setText("");
        tvTenKbData.setText("");
        tvHundredKbData.setText("");
        tvOneMbData.setText("");

        ivHostResolver.setVisibility(View.INVISIBLE);
        ivTcpConnection.setVisibility(View.INVISIBLE);
        ivRealWeb.setVisibility(View.INVISIBLE);
        cpvTenKb.setVisibility(View.INVISIBLE);
        cpvHundredKb.setVisibility(View.INVISIBLE);
        cpvOneMb.setVisibility(View.INVISIBLE);

        cpvTenKb.setProgress(0);
        cpvHundredKb.setProgress(0);
        cpvOneMb.setProgress(0);
        cpvTenKb.setBackgroundResource(0);
        cpvHundredKb.setBackgroundResource(0);
        cpvOneMb.setBackgroundResource(0);

        tvHostResolveData.setVisibility(View.INVISIBLE);
        tvTcpConnectionData.setVisibility(View.INVISIBLE);
        tvRealWebData.setVisibility(View.INVISIBLE);
        tvTenKbData.setVisibility(View.INVISIBLE);
        tvHundredKbData.setVisibility(View.INVISIBLE);
        tvOneMbData.setVisibility(View.INVISIBLE);
    }

    /**
     * Only UnknownHostException becomes false; the resolved address is not used, only whether the
     * lookup succeeded.
     */
    private boolean resolveHost(String hostName) {
        try {
            InetAddress.getByName(hostName);
            return true;
        } catch (UnknownHostException e) {
           e.getMessage();
        }
        return false;
    }

    /**
     * Also creates new instances of all six tasks on every call, whatever the network state,
     * because an AsyncTask can be executed only once. A second run therefore needs this call
     * before any task is executed again.
     */
    private void updateNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiManager;
        WifiInfo wifiInfo = null;
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            networkType = connectivityManager.getActiveNetworkInfo().getType();
            if ((connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)) {
                if (connectivityManager.getActiveNetworkInfo().isConnected()) {
                    localIp = getWifiIpAddress();
                }
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    wifiInfo = wifiManager.getConnectionInfo();
                }
                if (wifiInfo != null) {
                    // When the SSID equals the unknown SSID string, the network info's extra info
                    // is shown instead.
                    tvNetworkName.setText(String.valueOf(wifiInfo.getSSID()));
                    if (tvNetworkName.getText().toString().equalsIgnoreCase(getString(R.string.unknownssid))) {
                        tvNetworkName.setText(connectivityManager.getActiveNetworkInfo().getExtraInfo());
                    }
                }
                ivWifiImage.setImageResource(R.drawable.ic_wifi_black);
            }
            if ((connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE)) {
                if (connectivityManager.getActiveNetworkInfo().isConnected()) {
                    localIp = getLocalIpAddress();
                }
                ivWifiImage.setImageResource(R.drawable.ic_network_black);
                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Builds a label such as "MOBILE - <operator> - LTE" from the type name,
                    // operator name and subtype name.
                    tvNetworkName.setText(connectivityManager.getActiveNetworkInfo().getTypeName()
                            .concat(" - ").concat(telephonyManager.getNetworkOperatorName())
                            .concat(" - ").concat(connectivityManager.getActiveNetworkInfo().getSubtypeName()));
                }
            }
        } else {
            // networkType and localIp are left as they were; on first launch they stay null.
            tvNetworkName.setText(R.string.enable_network);
            tvNetworkName.setTextColor(getResources().getColor(R.color.pink));
        }
        hostResolveTask = new HostResolveTask();
        tcpConnectionTask = new TcpConnectionTask();
        realWebTask = new RealWebTask();
        tenKbTask = new TenKbTask();
        hundredKbTask = new HundredKbTask();
        oneMbTask = new OneMbTask();
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.network_test));
    }

    /**
     * Every selected check is counted before any task is executed. Task completions are posted to
     * the UI thread, so none can be seen before this method returns and the count is final when
     * the first one arrives.
     */
    private void startTests() {
        selectedTestCount = 0;
        completedTestCount = 0;
        tvStartTest.setText(getString(R.string.stop));
        startRippleAnimation();
        ivWifiImage.setVisibility(View.VISIBLE);
        resetViews();
        if (DeviceUtils.isInternetConnected(this)) {
            updateNetworkInfo();

        } else {
            DialogHelper.showNoInternetDialog(this);
        }

        // Hidden for the whole run; the done timer or the no-selection branch below shows it
        // again.
        tvStartTest.setVisibility(View.INVISIBLE);
        if (chkHostResolver.isChecked()) {
            selectedTestCount++;
        }
        if (chkTcpConnection.isChecked()) {
            selectedTestCount++;
        }
        if (chkRealWeb.isChecked()) {
            selectedTestCount++;
        }
        if (chkTenKb.isChecked()) {
            selectedTestCount++;
        }
        if (chkHundredKb.isChecked()) {
            selectedTestCount++;
        }
        if (chkOneMb.isChecked()) {
            selectedTestCount++;
        }

        if (chkHostResolver.isChecked()) {
            ivHostResolver.setVisibility(View.VISIBLE);
            tvHostResolveData.setVisibility(View.VISIBLE);
            // AsyncTask.execute uses the shared serial executor, so the selected checks run one
            // after another in this order rather than at the same time.
            hostResolveTask.execute();
        }
        if (chkTcpConnection.isChecked()) {
            ivTcpConnection.setVisibility(View.VISIBLE);
            tvTcpConnectionData.setVisibility(View.VISIBLE);
            tcpConnectionTask.execute();
        }
        if (chkRealWeb.isChecked()) {
            ivRealWeb.setVisibility(View.VISIBLE);
            tvRealWebData.setVisibility(View.VISIBLE);
            realWebTask.execute();
        }
        if (chkTenKb.isChecked()) {
            cpvTenKb.setVisibility(View.VISIBLE);
            tvTenKbData.setVisibility(View.VISIBLE);
            tenKbTask.execute();
        }
        if (chkHundredKb.isChecked()) {
            cpvHundredKb.setVisibility(View.VISIBLE);
            tvHundredKbData.setVisibility(View.VISIBLE);
            hundredKbTask.execute();
        }
        if (chkOneMb.isChecked()) {
            cpvOneMb.setVisibility(View.VISIBLE);
            tvOneMbData.setVisibility(View.VISIBLE);
            oneMbTask.execute();
        }

        // With nothing ticked no task ran and no timer will fire, so the button and loader are
        // restored here. Any earlier toast is cancelled so repeated taps don't stack messages.
        if (selectedTestCount == 0) {
            testRunning = false;
            tvStartTest.setVisibility(View.VISIBLE);
            tvStartTest.setText(getString(R.string.start));
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, R.string.select_one_item, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            loaderNetworkTest.setVisibility(View.INVISIBLE);
        } else {
            loaderNetworkTest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guard keeps a running animation from being restarted.
     */
    private void startRippleAnimation() {
        if (!rippleAnimatedBg.isRippleAnimationRunning()) {
            rippleAnimatedBg.startRippleAnimation();
        }
    }

    /**
     * Example with three tests finishing at 0.2 s, 0.5 s and 2.0 s: the first timer is cancelled
     * at 0.5 s, the second fires at 1.5 s with 2 of 3 done and does nothing, and the third fires
     * at 3.0 s with 3 of 3 and shows done.
     */
    private void startDoneTimer() {
        if (doneTimer != null) {
            doneTimer.cancel();
        }

        doneTimer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (completedTestCount == selectedTestCount) {
                    if (tvStartTest != null) {
                        tvStartTest.setVisibility(View.VISIBLE);
                        tvStartTest.setText(getString(R.string.done));
                        loaderNetworkTest.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }.start();
    }

    /**
     * cancel(true) interrupts the background work. A cancelled AsyncTask does not run
     * onPostExecute, so completedTestCount does not advance. Nulling the fields makes a second
     * call do nothing but reset the views.
     */
    private void cancelTasks() {
        if (hostResolveTask != null) {
            hostResolveTask.cancel(true);
            hostResolveTask = null;
        }
        if (tcpConnectionTask != null) {
            tcpConnectionTask.cancel(true);
            tcpConnectionTask = null;
        }
        if (realWebTask != null) {
            realWebTask.cancel(true);
            realWebTask = null;
        }
        if (tenKbTask != null) {
            tenKbTask.cancel(true);
            tenKbTask = null;
        }
        if (hundredKbTask != null) {
            hundredKbTask.cancel(true);
            hundredKbTask = null;
        }
        if (oneMbTask != null) {
            oneMbTask.cancel(true);
            oneMbTask = null;
        }
        resetViews();
    }

    /**
     * Called from onCreate, so network info and the first set of tasks exist before the start
     * button can be pressed. Ads load whether or not a connection is present.
     */
    private void setupScreen() {
        setToolbarTitle();
        if (DeviceUtils.isInternetConnected(this)) {
            startRippleAnimation();
            ivWifiImage.setVisibility(View.VISIBLE);
            updateNetworkInfo();
        } else {
            DialogHelper.showNoInternetDialog(this);
        }
        loadAds();
    }


    /**
     * Sends a GET to httpbin.org/get with 5 s connect and read timeouts and parses the echoed
     * request as JSON. Any failure, whether timeout, I/O or a missing headers object, sets
     * realWebOk to false.
     */
    private void checkRealWebAccess() {
        try {
            URL url = new URL("https://httpbin.org/get");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            int code = conn.getResponseCode();
            if (code == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }
                reader.close();

                JSONObject obj = new JSONObject(json.toString());
                JSONObject headers = obj.getJSONObject("headers");

                // Наличие заголовка X-Amzn-Trace-Id считается признаком доступа к реальному серверу
                if (headers.has("X-Amzn-Trace-Id")) {
                    realWebOk = true;
                }
            } else {
                realWebOk = false;
            }

            conn.disconnect();

        } catch (Exception e) {
            realWebOk = false;
        }
    }

    /**
     * Returns false when the download fails, so the task shows no done mark.
     */
    public boolean downloadAndReport(String fileName, int fileSize, CircleProgressView progress, TextView result) {
        try {

            // Asks for 1024 bytes less than named, and the reduced value is also the progress
            // denominator. Example: 10240 becomes "/stream-bytes/9216", and progress is measured
            // against 9216.
            fileSize = fileSize - 1024;
            String path = "/stream-bytes/" + fileSize;
            // Plain HTTP/1.0 over a raw socket on port 80; the server closes the connection after
            // the body, which is what ends the read loop below with -1.
            Socket s = new Socket("httpbin.org", 80);
            String headerText = "GET " + path + " HTTP/1.0\r\nHost: httpbin.org\r\n\r\n";
            s.getOutputStream().write(headerText.getBytes(StandardCharsets.US_ASCII));
            InputStream is = new BufferedInputStream(s.getInputStream());
            byte buf[] = new byte[4096];
            int readBytes = 0;
            // read header: byte by byte up to the blank line that ends it, so that no body byte is
            // taken with it, however the reply arrives
            for (int b, matched = 0; matched < 4 && (b = is.read()) != -1; ) {
                // matched counts how much of CR LF CR LF has been seen in a row, and a stray CR
                // restarts the count at 1. Example: CR LF CR CR LF CR LF runs 1, 2, 3, 1, 2, 3, 4
                // and stops.
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }

            // Counting and timing start only after the header, so the speed covers body bytes
            // alone.
            readBytes = 0;
            long time_start = SystemClock.uptimeMillis();

            while (true) {
                int br = is.read(buf, 0, buf.length);
                if (br == -1) {
                    break;
                }
                readBytes += br;
                // Speed is KB per second from the start of the body. Example: 4096 bytes after 200
                // ms gives 4.0 / 0.2 = 20.0.
                long time_elapsed = SystemClock.uptimeMillis() - time_start;

                // Posts a new runnable for every chunk, carrying copies of the current byte count
                // and text, so later reads don't change what an earlier update shows.
                runOnUiThread(new UpdateProgressThread(result,
                        getString(R.string.dl_speed, (readBytes / 1024.0) / (time_elapsed / 1000.0)),
                        progress, readBytes, fileSize));
            }

            // Streams are closed only on the success path before true is returned.
            is.close();
            s.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Latency is compared against the two thresholds for the current network type. Example on
     * mobile: 120 ms is good, 250 ms is medium, 400 ms is bad, because each bound is exclusive.
     */
    public int getNetworkIconRes(long latencyMs) {
        if (networkType == null) return 0;

        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            if (latencyMs < mobileThresholds[0]) {
                return R.drawable.ic_network_good;
            } else if (latencyMs < mobileThresholds[1]) {
                return R.drawable.ic_network_medium;
            } else {
                return R.drawable.ic_network_bad;
            }
        } else if (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_WIMAX) {
            if (latencyMs < wifiThresholds[0]) {
                return R.drawable.ic_network_good;
            } else if (latencyMs < wifiThresholds[1]) {
                return R.drawable.ic_network_medium;
            } else {
                return R.drawable.ic_network_bad;
            }
        } else {
            // Неизвестный тип сети
            showSilentMessage(getString(R.string.error_unknown_network_type));
            // 0 is returned as the icon for both a null and an unrecognized network type.
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen();
    }

    @Override
    protected void onResume() {
        // Runs on every resume. When ads are disabled the banner container is hidden instead of
        // loaded.
        if (AdManager.adsEnabled) {
            AdManager.loadBannerAd(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        return this;
    }

    /**
     * Only passed to runOnUiThread, so run executes on the UI thread as a plain Runnable and no
     * separate thread is started.
     */
    class UpdateProgressThread extends Thread {
        private TextView view;
        private String text;
        private CircleProgressView progress;
        private int readBytes;
        private int fileSize;

        UpdateProgressThread(TextView view, String text, CircleProgressView progress, int readBytes, int fileSize) {
            this.view = view;
            this.text = text;
            this.progress = progress;
            this.readBytes = readBytes;
            this.fileSize = fileSize;
        }

        @Override
        public void run() {
            this.view.setText(this.text);
            // Integer percent, cut down to whole tenths, gives a fraction in steps of 0.1.
            // Example: 5000 of 9216 bytes gives 54, then 5, then 0.5; the full byte count gives
            // 1.0.
            float tenths = (readBytes * 100 / fileSize) / 10;
            this.progress.setProgress(tenths / 10.0f);
        }
    }

    //HostResolve
    private class HostResolveTask extends AsyncTask<Void, Void, Boolean> {
        String resultText = "";
        int iconRes;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Both hosts are looked up and timed separately. Only the second time picks the
            // quality icon.
            long time1_start = SystemClock.uptimeMillis();
            boolean resolved1 = resolveHost(getString(R.string.google_url));
            long time1Total = SystemClock.uptimeMillis() - time1_start;
            long time2_start = SystemClock.uptimeMillis();
            boolean resolved2 = resolveHost(getString(R.string.google_url_second));
            long time2Total = SystemClock.uptimeMillis() - time2_start;
            // Both lookups must succeed for the row to show times.
            if (!resolved1 || !resolved2) {
                // A failed lookup has no resolve time: the row shows the failure instead.
                resultText = getString(R.string.network_test_failed);
                iconRes = R.drawable.no_real_web;
                return false;
            }

            resultText = getString(R.string.host_resolved, time1Total, time2Total);
            iconRes = getNetworkIconRes(time2Total);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            completedTestCount++;
            startDoneTimer();
            ivHostResolver.setImageResource(iconRes);
            tvHostResolveData.setText(resultText);
        }
    }

    //TcpConnectionTask
    private class TcpConnectionTask extends AsyncTask<Void, Void, Boolean> {
        String resultText = "";
        int iconRes;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            // Both connects go to the same host. If a connect fails its start is 0, so the
            // difference becomes the whole uptime, but the check below discards that value.
            long connect1Start = measureTcpConnectStart(getString(R.string.google_url_second));
            long time1Total = SystemClock.uptimeMillis() - connect1Start;

            long connect2Start = measureTcpConnectStart(getString(R.string.google_url_second));
            long time2Total = SystemClock.uptimeMillis() - connect2Start;
            if (connect1Start == 0 || connect2Start == 0) {
                // A failed connect has no latency: the row shows the failure instead.
                resultText = getString(R.string.network_test_failed);
                iconRes = R.drawable.no_real_web;
                return false;
            }

            // Reuses the host-resolve format string for the two connect times; the icon is picked
            // from the second connect.
            resultText = getString(R.string.host_resolved, time1Total, time2Total);
            iconRes = getNetworkIconRes(time2Total);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            completedTestCount++;
            startDoneTimer();
            ivTcpConnection.setImageResource(iconRes);
            tvTcpConnectionData.setText(resultText);
        }
    }

    /**
     * Always reports true: the result travels through the realWebOk field, which onPostExecute
     * reads.
     */
    private class RealWebTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Blocks for up to the connect and read timeouts set in checkRealWebAccess.
            checkRealWebAccess();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Both outcomes count as completed, so a failed check still lets the run reach done.
            if (realWebOk) {
                ivRealWeb.setImageResource(R.drawable.ic_done);
                tvRealWebData.setText(getString(R.string.real_web_ok));
            } else {
                ivRealWeb.setImageResource(R.drawable.no_real_web);
                tvRealWebData.setText(getString(R.string.tester_not_tested_expl));
            }
            completedTestCount++;
            startDoneTimer();
        }
    }

    private class TenKbTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Requests 10240 - 1024 = 9216 body bytes.
            return downloadAndReport("10kb.txt", 10240, cpvTenKb, tvTenKbData);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Counted as complete whether or not the download succeeded, so a failure still lets
            // the run reach done.
            completedTestCount++;
            // A failed download gets no done mark.
            if (aBoolean) {
                cpvTenKb.setBackgroundResource(R.drawable.ic_done);
            }
            startDoneTimer();
        }
    }

    private class HundredKbTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Requests 102400 - 1024 = 101376 body bytes.
            return downloadAndReport("100kb.txt", 100 * 1024, cpvHundredKb, tvHundredKbData);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            completedTestCount++;
            // A failed download gets no done mark.
            if (aBoolean) {
                cpvHundredKb.setBackgroundResource(R.drawable.ic_done);
            }
            startDoneTimer();
        }
    }

    private class OneMbTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Requests 1048576 - 1024 = 1047552 body bytes, the longest of the three downloads.
            return downloadAndReport("1mb.txt", 1024 * 1024, cpvOneMb, tvOneMbData);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // As with the smaller downloads, completion is counted before the result is checked.
            completedTestCount++;
            // A failed download gets no done mark.
            if (aBoolean) {
                cpvOneMb.setBackgroundResource(R.drawable.ic_done);
            }
            startDoneTimer();
        }
    }

}

package app.netutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.symedor.networktester.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * The six checks WiFiSecurityActivity runs on the connected Wi-Fi network, one per timer step on
 * the UI thread. The two that go over the network (the HTTPS handshake and the DNS lookup) start
 * on their own threads when a checker is created, and their check methods wait for that answer;
 * resetChecks drops those answers so that a retry asks again.
 */
public class WifiSecurityChecker {
    /**
     * Weakest Wi-Fi signal, in dBm, that still passes the signal check.
     */
    public static final int MIN_RSSI_DBM = -70;
    private static final String SSL_CHECK_URL = "https://httpbin.org/get";
    private static final String ARP_TABLE = "/proc/net/arp";
    private static final int TIMEOUT_MS = 3000;

    private static Context appContext;
    private static FutureTask<Boolean> sslCheck;
    private static FutureTask<Boolean> dnsLookup;

    public WifiSecurityChecker(Context context) {
        resetChecks(context, true);
        startNetworkChecks();
    }

    /**
     * Forgets the answers of the last run and, with cancelRunning, interrupts lookups still
     * running.
     */
    public static synchronized void resetChecks(Context context, boolean cancelRunning) {
        appContext = context.getApplicationContext();
        if (sslCheck != null) sslCheck.cancel(cancelRunning);
        if (dnsLookup != null) dnsLookup.cancel(cancelRunning);
        sslCheck = null;
        dnsLookup = null;
    }

    /**
     * Passes when the connected network uses any encryption; an open network fails. API 31+
     * reports the security type directly; otherwise, or when it is unknown, the capabilities of
     * the scan result for the connected access point decide.
     */
    public static boolean checkEncryption() {
        WifiInfo info = connectionInfo();
        if (info == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int type = info.getCurrentSecurityType();
            if (type != WifiInfo.SECURITY_TYPE_UNKNOWN) return type != WifiInfo.SECURITY_TYPE_OPEN;
        }
        List<ScanResult> results = wifiManager().getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    // An open network lists only "[ESS]"; WPA3 and OWE appear as RSN entries.
                    return caps.contains("WEP") || caps.contains("WPA") || caps.contains("RSN") || caps.contains("WAPI");
                }
            }
        }
        return false;
    }

    /**
     * Passes when an HTTPS handshake completes with a certificate the trust store and the host
     * name check accept.
     */
    public static boolean checkSsl() {
        startNetworkChecks();
        return await(sslCheck);
    }

    /**
     * Passes when the system reports an active network that is connected.
     */
    public static boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.isConnected();
    }

    /**
     * Fails when the ARP table maps one MAC address to two IP addresses (a sign of ARP spoofing).
     * Apps cannot read the table on Android 10 and later; a missing or unreadable table shows no
     * such conflict, so it passes, as does an empty one.
     */
    public static boolean checkArp() {
        Map<String, String> ipByMac = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            // Columns: IP address, HW type, Flags, HW address, Mask, Device (first line is the header).
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                // Flags 0x0 marks an incomplete entry, which has no MAC address yet.
                if (cols.length < 4 || "0x0".equals(cols[2]) || "00:00:00:00:00:00".equals(cols[3])) continue;
                String otherIp = ipByMac.put(cols[3].toLowerCase(Locale.US), cols[0]);
                if (otherIp != null && !otherIp.equals(cols[0])) return false;
            }
        } catch (IOException e) {
            return true;
        }
        return true;
    }

    /**
     * Passes when the app's host name resolves and DHCP handed out at least one DNS server.
     */
    public static boolean checkDns() {
        startNetworkChecks();
        boolean resolved = await(dnsLookup);
        WifiManager wifiManager = wifiManager();
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        return resolved && dhcp != null && (dhcp.dns1 != 0 || dhcp.dns2 != 0);
    }

    /**
     * Passes when the connected network's signal is at least MIN_RSSI_DBM.
     */
    public static boolean checkSignal() {
        WifiInfo info = connectionInfo();
        return info != null && info.getRssi() >= MIN_RSSI_DBM;
    }

    private static synchronized void startNetworkChecks() {
        if (sslCheck == null) sslCheck = startTask(WifiSecurityChecker::handshake);
        if (dnsLookup == null) {
            final String host = appContext.getString(R.string.google_url);
            dnsLookup = startTask(() -> InetAddress.getAllByName(host).length > 0);
        }
    }

    private static boolean handshake() throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(SSL_CHECK_URL).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            // connect() completes the TLS handshake and throws when the certificate is rejected.
            conn.connect();
            return conn.getServerCertificates().length > 0;
        } finally {
            conn.disconnect();
        }
    }

    // Network calls are not allowed on the UI thread, so each runs on its own thread.
    private static FutureTask<Boolean> startTask(Callable<Boolean> work) {
        FutureTask<Boolean> task = new FutureTask<>(work);
        Thread thread = new Thread(task, "WifiSecurityChecker");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    // A failure, a cancellation or no answer in time all count as a failed check.
    private static boolean await(FutureTask<Boolean> task) {
        try {
            return task.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }
    }

    private static WifiInfo connectionInfo() {
        WifiManager wifiManager = wifiManager();
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }
}

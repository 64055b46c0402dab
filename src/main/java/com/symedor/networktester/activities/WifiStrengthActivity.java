package com.symedor.networktester.activities;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.symedor.networktester.R;

import app.netutil.DeviceUtils;
import listeners.AdCompleteListener;

/**
 * Shows the connected Wi-Fi network's name, its RSSI in dBm and its signal level (0 to 4), read
 * again each time the screen comes to the front. Without a Wi-Fi connection it says so.
 */
public class WifiStrengthActivity extends BaseActivity {

    /**
     * WifiManager.calculateSignalLevel answers 0 .. SIGNAL_LEVELS - 1.
     */
    private static final int SIGNAL_LEVELS = 5;

    private AppCompatTextView tvWifiName;
    private AppCompatTextView tvRssi;
    private AppCompatTextView tvSignalLevel;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_wifi_strength;
    }

    /**
     * This screen shows no ads, so it needs no consent callback.
     */
    @Override
    protected AdCompleteListener getConsentCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvWifiName = findViewById(R.id.tvWifiName);
        tvRssi = findViewById(R.id.tvRssi);
        tvSignalLevel = findViewById(R.id.tvSignalLevel);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSignal();
    }

    private void showSignal() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || !DeviceUtils.isWifiConnected(this)) {
            tvWifiName.setText(R.string.not_connected);
            tvRssi.setText(R.string.unavialable);
            tvSignalLevel.setText(R.string.unavialable);
            return;
        }
        String ssid = info.getSSID();
        // A name that is valid text comes in double quotes, e.g. "\"Home\"" for Home.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        tvWifiName.setText(ssid);
        int rssi = info.getRssi();
        tvRssi.setText(String.valueOf(rssi).concat(" ").concat(getString(R.string.dBm)));
        tvSignalLevel.setText(getString(R.string.signal_level_value,
                WifiManager.calculateSignalLevel(rssi, SIGNAL_LEVELS), SIGNAL_LEVELS - 1));
    }
}

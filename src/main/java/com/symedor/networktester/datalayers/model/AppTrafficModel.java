/*
 * Mutable holder for one app's traffic figures: name, package name, an id, the uid, its icon, and
 * sent (Tx) and received (Rx) byte counts kept apart for Wi-Fi and mobile, plus a measurement
 * time. It has no logic and no constructor arguments. Callers fill it through setters and read it
 * back through the matching getters.
 */
package com.symedor.networktester.datalayers.model;

import android.graphics.drawable.Drawable;

public class AppTrafficModel {

    private String appName;

    private String appPackageName;

    /**
     * Defaults to 0 until set, like every numeric field here.
     */
    private int appTrafficId;

    /**
     * Wi-Fi and mobile counts are stored separately. A total for one app has to be summed by the
     * caller, for example 100 + 50 + 20 + 30 = 200 bytes.
     */
    private long appWifiTxBytes;

    private long appWifiRxBytes;

    private long appMobileTxBytes;

    private long appMobileRxBytes;

    /**
     * Holds whatever long the caller sets. No unit or clock is enforced here.
     */
    private long measureTime;

    /**
     * Holding a Drawable keeps this class from being written to a Parcel or serialized as it
     * stands.
     */
    private Drawable appIcon;

    private int uid;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public long getAppMobileRxBytes() {
        return appMobileRxBytes;
    }

    public long getAppMobileTxBytes() {
        return appMobileTxBytes;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getAppTrafficId() {
        return appTrafficId;
    }

    public long getAppWifiRxBytes() {
        return appWifiRxBytes;
    }

    public long getAppWifiTxBytes() {
        return appWifiTxBytes;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public int getUid() {
        return uid;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppMobileRxBytes(long appMobileRxBytes) {
        this.appMobileRxBytes = appMobileRxBytes;
    }

    public void setAppMobileTxBytes(long appMobileTxBytes) {
        this.appMobileTxBytes = appMobileTxBytes;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppTrafficId(int appTrafficId) {
        this.appTrafficId = appTrafficId;
    }

    public void setAppWifiRxBytes(long appWifiRxBytes) {
        this.appWifiRxBytes = appWifiRxBytes;
    }

    public void setAppWifiTxBytes(long appWifiTxBytes) {
        this.appWifiTxBytes = appWifiTxBytes;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

/*
 * Gson-mapped holder for one url string of the speed-test response; it stays null if the key is
 * missing.
 */
package com.symedor.networktester.datalayers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of SpeedTest's "connectivity_detects" list.
 */
public class ConnectivityDetect {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}

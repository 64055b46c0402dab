package com.symedor.networktester.datalayers.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for speed-test JSON. It holds lists of strings under the keys game_ping, download,
 * ping and upload, plus a list of ConnectivityDetect objects. Fields stay null when their key is
 * missing from the JSON.
 */
public class SpeedTest {

    @SerializedName("game_ping")
    @Expose
    private List<String> gamePing = null;
    @SerializedName("download")
    @Expose
    private List<String> download = null;
    @SerializedName("ping")
    @Expose
    private List<String> ping = null;
    @SerializedName("upload")
    @Expose
    private List<String> upload = null;

    @SerializedName("connectivity_detects")
    @Expose
    private List<ConnectivityDetect> connectivityDetects = null;


    public List<ConnectivityDetect> getConnectivityDetects() {
        return connectivityDetects;
    }

    public List<String> getDownload() {
        return download;
    }


    public List<String> getGamePing() {
        return gamePing;
    }

    public List<String> getPing() {
        return ping;
    }

    public List<String> getUpload() {
        return upload;
    }

    public void setConnectivityDetects(List<ConnectivityDetect> connectivityDetects) {
        this.connectivityDetects = connectivityDetects;
    }

    public void setDownload(List<String> download) {
        this.download = download;
    }

    public void setGamePing(List<String> gamePing) {
        this.gamePing = gamePing;
    }

    public void setPing(List<String> ping) {
        this.ping = ping;
    }

    public void setUpload(List<String> upload) {
        this.upload = upload;
    }
}

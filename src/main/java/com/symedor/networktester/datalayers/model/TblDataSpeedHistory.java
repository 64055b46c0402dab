package com.symedor.networktester.datalayers.model;

/**
 * Mutable row for one speed-test history entry. It holds an id, download and upload speeds and
 * ping as strings, a long testing date, an int network field and a selection flag. It has only
 * getters and setters, with no checks.
 */
public class TblDataSpeedHistory {
    private int historyId;

    /**
     * Kept as text, so sorting or comparing speeds needs parsing first; for example "10.5" sorts
     * before "9.2" as strings.
     */
    private String downloadSpeed;

    private String uploadSpeed;

    private String ping;

    private long testingDate;

    /**
     * Stored as an int despite the name. Its meaning is set by whoever writes it.
     */
    private int networkName;

    /**
     * The boolean accessors are isSelect and setSelect, not getIsSelect.
     */
    private boolean isSelect;

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getHistoryId() {
        return historyId;
    }

    public int getNetworkName() {
        return networkName;
    }

    public String getPing() {
        return ping;
    }

    public long getTestingDate() {
        return testingDate;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public void setNetworkName(int networkName) {
        this.networkName = networkName;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTestingDate(long testingDate) {
        this.testingDate = testingDate;
    }

    public void setUploadSpeed(String uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }
}

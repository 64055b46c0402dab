package com.symedor.networktester.datalayers.model;

/**
 * Received (rx) and sent (tx) byte totals over one time range.
 */
public class RxTxModel {

    private long rxBytes;

    private long txBytes;

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }
}

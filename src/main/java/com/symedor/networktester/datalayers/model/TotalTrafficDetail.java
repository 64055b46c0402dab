/*
 * Mutable record of a mobile traffic total for a plan and subscriber. It keeps an int id and
 * stores the Tx and Rx byte counts and the measurement time in milliseconds as strings. Arithmetic
 * on these needs parsing, for example with Long.parseLong. That call throws on null or non-numeric
 * text.
 */
package com.symedor.networktester.datalayers.model;

public class TotalTrafficDetail {

    private int totalTrafficMobileId;

    private String planId;

    private String subscriberId;

    private String txBytes;

    private String rxBytes;

    /**
     * Held as a String, so comparing times as text misorders values of different lengths.
     */
    private String measureTimeInMillis;

    public String getMeasureTimeInMillis() {
        return measureTimeInMillis;
    }

    public String getPlanId() {
        return planId;
    }

    public String getRxBytes() {
        return rxBytes;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public int getTotalTrafficMobileId() {
        return totalTrafficMobileId;
    }

    public String getTxBytes() {
        return txBytes;
    }

    public void setMeasureTimeInMillis(String measureTimeInMillis) {
        this.measureTimeInMillis = measureTimeInMillis;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setTotalTrafficMobileId(int totalTrafficMobileId) {
        this.totalTrafficMobileId = totalTrafficMobileId;
    }

    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }
}

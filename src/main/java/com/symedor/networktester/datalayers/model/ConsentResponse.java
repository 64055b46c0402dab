/*
 * Holds the same two fields as Consent, a Data object and a Boolean error flag, with plain
 * accessors; both start null.
 */
package com.symedor.networktester.datalayers.model;

public class ConsentResponse {

    private Data data;
    private Boolean isError;

    public Data getData() {
        return data;
    }

    public Boolean getIsError() {
        return isError;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

}

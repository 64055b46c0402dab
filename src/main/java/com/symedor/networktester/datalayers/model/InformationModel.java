/*
 * Mutable pair of a header string and a description string. Both are set by the only constructor
 * and can be replaced later through setters; no null checks are made.
 */
package com.symedor.networktester.datalayers.model;

public class InformationModel {
    private String headerData;
    private String descriptionData;

    public InformationModel(String headerData,String descriptionData)
    {
        this.headerData = headerData;
        this.descriptionData = descriptionData;
    }

    public String getDescriptionData() {
        return descriptionData;
    }

    public String getHeaderData() {
        return headerData;
    }

    public void setDescriptionData(String descriptionData) {
        this.descriptionData = descriptionData;
    }

    public void setHeaderData(String headerData) {
        this.headerData = headerData;
    }
}

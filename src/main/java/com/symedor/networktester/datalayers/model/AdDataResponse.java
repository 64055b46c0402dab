/*
 * Parcelable response holding an error flag, a list of AdData, a privacy URL string and a
 * ChangeStatus. writeToParcel and the protected Parcel constructor write and read these four
 * values in the same fixed order. Any field change must update both sides in step, or the reads
 * will be misaligned.
 */
package com.symedor.networktester.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {

    public AdDataResponse() {
    }

    private boolean isError = false;


    /**
     * Starts as null, so getData returns null until setData is called.
     */
    private List<AdData> data = null;

    private String privacyUrl = "";

    private ChangeStatus ChangeStatus;

    public ChangeStatus getChangeStatus() {
        return ChangeStatus;
    }

    public List<AdData> getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setChangeStatus(ChangeStatus ChangeStatus) {
        this.ChangeStatus = ChangeStatus;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, and any nonzero byte reads back as true. The order is:
        // flag, list, URL, status.
        dest.writeByte(this.isError ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.data);
        dest.writeString(this.privacyUrl);
        dest.writeParcelable(this.ChangeStatus, flags);
    }

    protected AdDataResponse(Parcel in) {
        this.isError = in.readByte() != 0;
        // If the list was written as null, createTypedArrayList gives back null rather than an
        // empty list.
        this.data = in.createTypedArrayList(AdData.CREATOR);
        this.privacyUrl = in.readString();
        // ChangeStatus's class loader is passed so the parcel can locate its CREATOR when
        // rebuilding the object.
        this.ChangeStatus = in.readParcelable(com.symedor.networktester.datalayers.model.ChangeStatus.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdDataResponse> CREATOR = new Parcelable.Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel source) {
            return new AdDataResponse(source);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };
}

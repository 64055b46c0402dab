/*
 * Parcelable record of a status notice: a flag, description text, button text, a store URL string
 * and a logo string. It is carried inside AdDataResponse. Parcel order is description, buttonText,
 * playStoreUrl, appLogo, then the flag byte, which differs from the field declaration order. The
 * write method and the Parcel constructor must keep that same order.
 */
package com.symedor.networktester.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    public ChangeStatus() {
    }

    /**
     * getIsSuspended and setIsSuspended read and write this field.
     */
    private boolean isStatusChanged;

    private String description;

    private String buttonText;

    private String playStoreUrl;

    /**
     * Stored as a plain String. Nothing here checks its format.
     */
    private String appLogo;

    public String getAppLogo() {
        return appLogo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The accessor name differs from the field name, so searching for either one alone will miss
     * the other.
     */
    public boolean getIsSuspended() {
        return isStatusChanged;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsSuspended(boolean isSuspended) {
        this.isStatusChanged = isSuspended;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.buttonText);
        dest.writeString(this.playStoreUrl);
        dest.writeString(this.appLogo);
        // The flag goes last, as a single byte; a nonzero byte reads back as true.
        dest.writeByte(this.isStatusChanged ? (byte) 1 : (byte) 0);
    }

    protected ChangeStatus(Parcel in) {
        this.description = in.readString();
        this.buttonText = in.readString();
        this.playStoreUrl = in.readString();
        this.appLogo = in.readString();
        // Reads mirror writeToParcel exactly; reordering one side alone corrupts every field.
        this.isStatusChanged = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling.
     */
    public static final Parcelable.Creator<ChangeStatus> CREATOR = new Parcelable.Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel source) {
            return new ChangeStatus(source);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };
}

/*
 * Gson fills the three text fields from the JSON keys appName, appLogo and playStoreUrl; the
 * no-argument constructor serves Gson and the Parcel constructor serves CREATOR.
 */
package com.symedor.networktester.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One server ad: the promoted app's name, logo and store link.
 */
public class AdsOfThisCategory implements Parcelable {

    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("appLogo")
    @Expose
    private String appLogo;
    @SerializedName("playStoreUrl")
    @Expose
    private String playStoreUrl;

    public AdsOfThisCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go out in a fixed order that the Parcel constructor must read back in
        // the same order, or the values swap places.
        dest.writeString(this.appName);
        dest.writeString(this.appLogo);
        dest.writeString(this.playStoreUrl);
    }

    protected AdsOfThisCategory(Parcel in) {
        this.appName = in.readString();
        this.appLogo = in.readString();
        this.playStoreUrl = in.readString();
    }

    /**
     * Used by Parcel readers such as AdData's createTypedArrayList to rebuild each element.
     */
    public static final Parcelable.Creator<AdsOfThisCategory> CREATOR = new Parcelable.Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel source) {
            return new AdsOfThisCategory(source);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };
}

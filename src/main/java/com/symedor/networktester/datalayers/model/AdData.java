/*
 * Gson-mapped model of one ad category holding a list of AdsOfThisCategory, which can also travel
 * in a Parcel, so writeToParcel and the Parcel constructor must handle that list in the same form.
 */
package com.symedor.networktester.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of AdDataResponse.data: the ads of one category.
 */
public class AdData implements Parcelable {

    /**
     * Stays null when the JSON lacks this key, and the getter then returns null.
     */
    @SerializedName("adsOfThisCategory")
    @Expose
    private List<AdsOfThisCategory> adsOfThisCategory = null;

    public AdData() {
    }

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.adsOfThisCategory);
    }

    protected AdData(Parcel in) {
        // createTypedArrayList pairs with writeTypedList above, rebuilding each element through
        // AdsOfThisCategory.CREATOR.
        this.adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel source) {
            return new AdData(source);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}

/*
 * Retrofit endpoint declarations for fetching server ads by app key and the speed-test server
 * list.
 */
package com.symedor.networktester.datalayers.retrofit;

import com.symedor.networktester.datalayers.model.AdDataResponse;
import com.symedor.networktester.datalayers.model.SpeedTest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Resolved against the service base URL, with appKey sent as a query parameter.
     */
    @GET("ads")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    /**
     * The full URL of the speed-test server list (BaseActivity.getFullUrl()).
     */
    @GET
    Call<SpeedTest> getSpeedTestUrl(@Url String url);
}

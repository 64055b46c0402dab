package com.symedor.networktester.datalayers.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Callbacks are delivered on the main thread, since the callers
 * update their screens from them.
 */
public class RetrofitProvider {
    private static final String AD_BASE_URL = "http://ads.example.com/";

    private static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    public static <T> T createAdService(Class<T> service) {
        return build(HttpUrl.get(AD_BASE_URL)).create(service);
    }

    /**
     * The base URL is the scheme, host and port of the given URL; the call itself passes the full
     * URL through @Url.
     */
    public static <T> T createSpeedTestService(String url, Class<T> service) {
        return build(HttpUrl.get(url).resolve("/")).create(service);
    }

    private static Retrofit build(HttpUrl baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
    }
}

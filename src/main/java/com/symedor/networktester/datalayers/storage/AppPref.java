/*
 * Wraps one private SharedPreferences file in a lazily created, synchronized singleton offering
 * boolean reads and writes.
 */
package com.symedor.networktester.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's boolean settings (REMOVE_ADS_KEY, IS_PURCHASE_PENDING, EEA_USER, IS_FROM_PLAY_STORE,
 * isStatusChanged), kept in SharedPreferences.
 */
public class AppPref {
    private static final String PREF_NAME = "AppPref";
    private static AppPref instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Normalising to the application context first means every activity context maps to the
        // same instance; only a different application context rebuilds it.
        if (instance == null || instance.context != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply writes asynchronously, so a read right afterwards sees the new value from memory
        // though it may not be on disk yet.
        preferences.edit().putBoolean(key, value).apply();
    }
}

/*
 * Keeps a process-wide reference to itself, records the screen size, and observes the whole
 * process's lifecycle at startup. When the app as a whole stops while AppGlobals.isAppLaunched is
 * false, it sets BaseActivity.pendingAdRefresh. generateId derives an int id from the current
 * time.
 */
package com.symedor.networktester.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.symedor.networktester.activities.BaseActivity;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.Date;
import java.util.Random;

import app.netutil.AppGlobals;
import app.netutil.DeviceUtils;

public class BaseApplication extends MultiDexApplication implements LifecycleEventObserver {

    /**
     * Set only in onCreate, so it is null before the application object is created.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ProcessLifecycleOwner sends ON_STOP for the app as a whole, not for each activity.
        if (event == Lifecycle.Event.ON_STOP && !AppGlobals.isAppLaunched) {
            BaseActivity.pendingAdRefresh = true;
        }
    }

    public int generateId() {
        try {
            long seconds = new Date().getTime() / 1000;
            // Epoch seconds modulo Integer.MAX_VALUE always fit in a non-negative int. Ids made
            // within the same second are equal.
            return  (int) (seconds % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback range is 10 to 9008, from nextInt(8999) + 10.
        return new Random().nextInt(9000 - 1) + 10;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MultiDex.install(this);
        DeviceUtils.updateScreenSize(this);
        // The observer is added after the other setup, so onStateChanged can rely on instance
        // being set.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}

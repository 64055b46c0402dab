package com.symedor.networktester.datalayers.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app's label and icon, as the package manager loads them.
 */
public class AppIconNameModel {

    private String appName;

    private Drawable appIcon;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}

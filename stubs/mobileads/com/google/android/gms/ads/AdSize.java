/*
 * Stand-in for the Mobile Ads SDK's AdSize (com.google.android.gms.ads): no served version of the
 * SDK has the API the app uses and also resolves. Written for the app's banner and native
 * placements: a width and height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

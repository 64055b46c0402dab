/*
 * Stand-in for the Mobile Ads SDK's AdView (com.google.android.gms.ads): no served version of the
 * SDK has the API the app uses and also resolves, and its ad service can't be reached from here.
 * Written for the app's banner and native placements: it fetches nothing; loadAd shows a plain
 * grey "Ad" box of the set size (dp) and then calls the listener's onAdLoaded, on the main looper
 * after the call returns. XML attributes are not read.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private TextView adBox;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adBox == null) {
                adBox = new TextView(getContext());
                adBox.setText("Ad");
                adBox.setGravity(Gravity.CENTER);
                adBox.setTextColor(Color.DKGRAY);
                adBox.setBackgroundColor(Color.LTGRAY);
                addView(adBox);
            }
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            adBox.setLayoutParams(new LayoutParams(dp(size.getWidth()), dp(size.getHeight()), Gravity.CENTER));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

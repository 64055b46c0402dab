/*
 * Shows a full-screen promotion built from ad configuration JSON and lets the user follow its link
 * or skip to the main screen. On create, populateAd parses the JSON into adData and fills the logo
 * and texts. The click handler later reads adData's ChangeStatus again for the link, so it depends
 * on populateAd having succeeded.
 */
package com.symedor.networktester.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.model.AdDataResponse;
import com.symedor.networktester.datalayers.model.ChangeStatus;
import com.google.gson.Gson;

import listeners.AdCompleteListener;
import app.netutil.AdConfigReader;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    /**
     * Set once in populateAd and read again by the navigate click.
     */
    AdDataResponse adData;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_demo;
    }

    @Override
    protected AdCompleteListener getConsentCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and those beneath it in the task, rather than returning to an
        // earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populateAd();
    }

    private void populateAd() {
        String json = AdConfigReader.getAdDataJson(this);
        Gson gson = new Gson();
        adData = gson.fromJson(json, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        try {
            // A failed image load is only logged, and the text fields are still filled in.
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // Button text may hold "name##label"
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] buttonText = changeStatus.getButtonText().split("##");
            tvName.setText(buttonText[0]);
            tvNavigate.setText(buttonText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvNavigate:
                openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
                break;
            case R.id.tvSkip:
                openMainActivity();
                break;
        }
    }

    private void openPlayStore(String url) {
        // A null or empty URL does nothing, and a failure to start the view intent, such as no app
        // handling the URL, is ignored.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception ignored) {
            }
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra tells MainActivity it was reached from this screen, and finish removes this
        // screen from the back stack.
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }
}

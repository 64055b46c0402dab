/*
 * Shows a full-window exit confirmation: yes closes every activity in the task, while no or back
 * closes only this screen.
 */
package com.symedor.networktester.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;

public class ExitActivity extends BaseActivity {

    @BindView(R.id.tvNo)
    TextView btnNo;
    @BindView(R.id.tvYes)
    TextView btnYes;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_exit;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this call
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected listeners.AdCompleteListener getConsentCallback() {
        return null;
    }

    /**
     * Ids other than tvYes and tvNo match no case in the switch, so clicks on those views do
     * nothing.
     */
    @OnClick({2131362305, 2131362155, 2131362156, 2131362157, 2131362158, R.id.tvYes, R.id.tvNo})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvYes:
                finishAffinity();
                break;
            case R.id.tvNo:
                finish();
                break;
        }
    }
}

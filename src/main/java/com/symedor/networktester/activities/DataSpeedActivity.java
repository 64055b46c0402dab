/*
 * Runs a three-phase network speed test (ping, then download, then upload) on a background thread
 * and shows it live as text, one line chart per phase and a speedometer. The worker loop in
 * runSpeedTest polls the three testers, adds each sample to a per-phase list and posts every view
 * update to the UI thread with runOnUiThread. When the loop ends it posts saveTestResult, which
 * reads the figures back from the result text views, may store a history row and may open the
 * history screen. The loop runs only while testThread is non-null, so stopTest ends a test by
 * nulling that field and interrupting any sleep. The flags paused and testReset are set by the
 * abort paths and onPause and cleared in onResume; they decide whether that final step saves the
 * row and opens history.
 */
package com.symedor.networktester.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.datalayers.model.SpeedTest;
import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;
import com.symedor.networktester.datalayers.retrofit.ApiInterface;
import com.symedor.networktester.datalayers.retrofit.RetrofitProvider;
import com.symedor.networktester.datalayers.storage.AppPref;
import com.symedor.networktester.datalayers.storage.DataSpeedHistoryDatabase;
import com.github.anastr.speedviewlib.PointerSpeedometer;

import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.DialogHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import listeners.AdCompleteListener;
import speedtest.DownloadTester;
import speedtest.PingTester;
import speedtest.UploadTester;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataSpeedActivity extends BaseActivity implements AdCompleteListener
{

    @BindView(R.id.llDataSpeed)
    LinearLayout llDataSpeed;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvPingData)
    AppCompatTextView tvPingData;
    @BindView(R.id.chartPing)
    LinearLayout chartPing;
    @BindView(R.id.tvDownloadData)
    AppCompatTextView tvDownloadData;
    @BindView(R.id.chartDownload)
    LinearLayout chartDownload;
    @BindView(R.id.tvUploadData)
    AppCompatTextView tvUploadData;
    @BindView(R.id.chartUpload)
    LinearLayout chartUpload;
    @BindView(R.id.tvStartTest)
    AppCompatTextView tvStartTest;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivHistory)
    AppCompatImageView ivHistory;
    @BindView(R.id.tvPing)
    AppCompatTextView tvPing;
    @BindView(R.id.tvDownload)
    AppCompatTextView tvDownload;
    @BindView(R.id.tvUpload)
    AppCompatTextView tvUpload;
    @BindView(R.id.pointerSpeedometer)
    PointerSpeedometer pointerSpeedometer;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;


    /**
     * History database obtained in initialize; saveTestResult inserts one row per run that ends
     * without an abort.
     */
    private DataSpeedHistoryDatabase database;
    private HashSet<String> uniqueKeys;


    /**
     * At most two decimals and no trailing zeros: 23.456 is shown as 23.46 and 20.0 as 20.
     */
    private DecimalFormat speedFormat = new DecimalFormat("#.##");
    /**
     * Worker thread running runSpeedTest. Its loop continues only while this field is non-null, so
     * stopTest setting it to null is what ends a test.
     */
    private Thread testThread;
    /**
     * Most recent abort dialog. openHistory dismisses it and stops the test whenever this field is
     * non-null.
     */
    private Dialog dialog;
    /**
     * True from startTest until stopTest or saveTestResult; while set, back and the history icon
     * ask for confirmation instead of acting at once.
     */
    private boolean testRunning;
    /**
     * Set by onPause, abortAndReset and exitActivity and cleared by onResume. When set, a
     * finishing test does not open the history screen.
     */
    private boolean paused;
    /**
     * Set only by abortAndReset and exitActivity and cleared in onResume. When set, a finishing
     * test is not saved.
     */
    private boolean testReset;

    /**
     * Filled by loadSpeedTestUrls and passed to new testers each time a test starts.
     */
    private ArrayList<String> downloadUrls = new ArrayList<>();
    private List<String> uploadUrls = new ArrayList<>();


    /**
     * Fetches the download and upload URL lists asynchronously and appends them to the two fields.
     * Retrofit on Android delivers these callbacks on the main thread. It is called once from
     * initialize, so every test on this screen reuses the same lists.
     */
    private void loadSpeedTestUrls()
    {
        ApiInterface apiInterface = RetrofitProvider.createSpeedTestService(getFullUrl(), ApiInterface.class);

        apiInterface.getSpeedTestUrl(getFullUrl()).enqueue(new Callback<SpeedTest>()
        {
            @Override
            public void onResponse(Call<SpeedTest> call, Response<SpeedTest> response)
            {
                SpeedTest speedTest = response.body();

                // A response without a body, such as an error status, adds nothing.
                if(speedTest != null)
                {
                    downloadUrls.addAll(speedTest.getDownload());
                    uploadUrls.addAll(speedTest.getUpload());
                }

            }

            // A failed request leaves both lists as they were, empty on first load, and later
            // tests still start with them.
            @Override
            public void onFailure(Call<SpeedTest> call, Throwable t)
            {

            }
        });
    }

    @Override
    protected Integer getLayoutResId()
    {
        return R.layout.activity_data_speed;
    }

    /**
     * Returns this activity as the AdCompleteListener, so its onComplete is the callback handed
     * back.
     */
    @Override
    protected AdCompleteListener getConsentCallback()
    {
        return this;
    }

    /**
     * While a test runs, back only leaves through the confirm action exitActivity; the dialog is
     * kept in the field so openHistory can dismiss it.
     */
    @Override
    public void onBackPressed()
    {
        if(testRunning)
        {
            dialog = DialogHelper.showStopTestingDialog(this, getString(R.string.do_you_want_to_abort_the_ongoing_speed_test), view -> exitActivity(view));
        }
        else
        {
            // Leaves normally first, then shows an interstitial ad.
            super.onBackPressed();
            AdManager.showInterstitialAd(this);
        }
    }

    /**
     * Confirm action of the abort dialog shown on back. As in abortAndReset, the test thread is
     * stopped and its result is neither saved nor followed by the history screen.
     */
    private void exitActivity(View view)
    {
        // The flags are set before stopTest, so they are already in place when the worker's posted
        // saveTestResult runs: no row is saved and history is not opened.
        testReset = true;
        paused = true;
        stopTest();
        finish();
        AdManager.showInterstitialAd(this);
    }

    /**
     * Bound by ButterKnife to the back icon, the history icon and the start view.
     */
    @OnClick({R.id.ivBack, R.id.ivHistory, R.id.tvStartTest})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHistory:
                // History opens directly when idle; during a test the user must first confirm the
                // abort.
                if(!testRunning)
                {
                    openHistory();
                }
                else
                {
                    dialog = DialogHelper.showStopTestingDialog(this, getString(R.string.do_you_want_to_abort_the_ongoing_speed_test), v -> abortAndReset(v));
                }

                break;

            case R.id.tvStartTest:
                if(testRunning)
                {
                    stopTest();
                }
                else
                {
                    // A test starts only when DeviceUtils reports a connection; otherwise a dialog
                    // is shown and nothing else changes.
                    if(DeviceUtils.isInternetConnected(this))
                    {
                        startTest();
                    }
                    else
                    {
                        DialogHelper.showNoInternetDialog(this);
                    }
                }

                break;
        }
    }

    /**
     * Confirm action of the abort dialog shown from the history icon. Setting testReset and paused
     * before stopTest makes the later saveTestResult skip both saving and a second history launch,
     * since this method opens history itself.
     */
    private void abortAndReset(View view)
    {
        testReset = true;
        paused = true;
        stopTest();
        openHistory();
        tvStartTest.setVisibility(View.VISIBLE);
        llDataSpeed.setVisibility(View.GONE);

    }

    /**
     * Puts the three readouts back to zero and removes all chart views stacked up by the add*Chart
     * methods during the previous run.
     */
    private void resetResultViews()
    {
        if(tvPingData != null)
        {
            tvPingData.setText("0 ms");
            chartPing.removeAllViews();
            tvDownloadData.setText("0 Mbps");
            chartDownload.removeAllViews();
            tvUploadData.setText("0 Mbps");
            chartUpload.removeAllViews();
        }
    }

    /**
     * Rebuilds the whole upload chart from the samples on every tick, with the sample index as x.
     * Example: samples 0.8, 3.1, 4.0 become points (0,0), (1,3.1), (2,4.0).
     */
    private void addUploadChart(List<Double> uploadDataValues, XYMultipleSeriesRenderer multipleSeriesRenderer)
    {
        XYSeries lineXySeries = new XYSeries("");
        lineXySeries.setTitle("");

        // Iterating this copy instead of the shared list means no lock is held while the series is
        // built.
        List<Double> list = new ArrayList<>(uploadDataValues);

        int i = 0;
        for(double value : list)
        {
            // The upload chart always starts from zero
            if(i == 0)
            {
                value = 0;
            }
            lineXySeries.add(i++, value);
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(lineXySeries);

        GraphicalView lineGraphView = ChartFactory.getLineChartView(getBaseContext(), dataset, multipleSeriesRenderer);

        if(chartUpload != null)
        {
            // Each call inserts a new chart view at index 0 without removing earlier ones, so the
            // newest comes first; they are cleared only by resetResultViews at the next test
            // start.
            chartUpload.addView(lineGraphView, 0);
        }
    }

    /**
     * Runs on the UI thread once the worker loop exits. It restores the idle button text, builds a
     * history row from the values currently shown, resets the speedometer, then saves and
     * navigates as testReset and paused allow. Nothing happens when tvStartTest is null.
     */
    private void saveTestResult(Calendar calendar)
    {
        if(tvStartTest != null)
        {
            tvStartTest.setText(getString(R.string.re_start));
            testRunning = false;

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if(cm != null)
            {
                activeNetwork = cm.getActiveNetworkInfo();
            }

            TblDataSpeedHistory tblNetworkData = new TblDataSpeedHistory();

            // Each text has the form value, space, unit, so element 0 is the number as shown:
            // "23.45 Mbps" gives "23.45". The row stores the last displayed figure, which can be a
            // progress value rather than a final result.
            String[] ping = tvPingData.getText().toString().split(" ");
            String[] download = tvDownloadData.getText().toString().split(" ");
            String[] upload = tvUploadData.getText().toString().split(" ");

            tblNetworkData.setDownloadSpeed(download[0]);
            tblNetworkData.setUploadSpeed(upload[0]);
            tblNetworkData.setPing(ping[0]);

            tblNetworkData.setTestingDate(calendar.getTimeInMillis());

            // Network name 0 means the active network is mobile; 1 covers every other type and
            // also the case of no active network or no ConnectivityManager.
            if(activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                tblNetworkData.setNetworkName(0);
            }
            else
            {
                tblNetworkData.setNetworkName(1);
            }

            // Stops the needle's tremble and returns it to zero for the idle state.
            pointerSpeedometer.setWithTremble(false);
            pointerSpeedometer.speedTo(0);

            try
            {
                if(testThread != null)
                {
                    testThread.interrupt();
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // testReset is set only by the abort paths, so an aborted run is never stored;
            // onResume clears it for the next run.
            if(!testReset)
            {
                database.daoNetworkData().insert(tblNetworkData);
            }

            // paused is true while the screen is in the background or after an abort path, which
            // keeps history from being started a second time from here.
            if(!paused)
            {
                openHistory();
            }
        }
    }

    /**
     * Worker-thread body of one test. It builds one chart renderer per phase, then polls the three
     * testers in a single loop, recording samples into per-phase lists and posting text,
     * speedometer and chart updates. The calendar comes from startTest and becomes the saved
     * testing date.
     */
    private void runSpeedTest(Calendar calendar)
    {
        // The three renderer sets differ mainly in color: yellow for ping, blue for download,
        // pink_light for upload. Each fills the area under its line, hides axis labels, legend
        // item and values, colors the Y axis white and disables zoom and pan.
        XYSeriesRenderer pingSeriesRenderer = new XYSeriesRenderer();
        XYSeriesRenderer.FillOutsideLine pingOutFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        pingOutFill.setColor(getResources().getColor(R.color.yellow));
        pingSeriesRenderer.addFillOutsideLine(pingOutFill);
        pingSeriesRenderer.setDisplayChartValues(false);
        pingSeriesRenderer.setShowLegendItem(false);
        pingSeriesRenderer.setColor(getResources().getColor(R.color.yellow));

        pingSeriesRenderer.setLineWidth(5);

        XYMultipleSeriesRenderer pingMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
        pingMultipleSeriesRenderer.setXLabels(0);
        pingMultipleSeriesRenderer.setYLabels(0);
        pingMultipleSeriesRenderer.setZoomInLimitX(0);
        pingMultipleSeriesRenderer.setClickEnabled(false);
        pingMultipleSeriesRenderer.setFitLegend(true);
        pingMultipleSeriesRenderer.setZoomInLimitX(0);
        pingMultipleSeriesRenderer.setZoomEnabled(false, false);
        pingMultipleSeriesRenderer.setZoomEnabled(false);
        pingMultipleSeriesRenderer.setExternalZoomEnabled(false);
        pingMultipleSeriesRenderer.setXAxisColor(getResources().getColor(R.color.yellow));
        pingMultipleSeriesRenderer.setYAxisColor(getResources().getColor(R.color.white));
        pingMultipleSeriesRenderer.setPanEnabled(false, false);
        pingMultipleSeriesRenderer.setZoomButtonsVisible(false);
        // An alpha of zero makes the chart margins fully transparent.
        pingMultipleSeriesRenderer.setMarginsColor(Color.argb(00, 0xff, 0x00, 0x00));

        pingMultipleSeriesRenderer.addSeriesRenderer(pingSeriesRenderer);

        XYSeriesRenderer downloadSeriesRenderer = new XYSeriesRenderer();
        XYSeriesRenderer.FillOutsideLine downloadOutFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        downloadOutFill.setColor(getResources().getColor(R.color.blue));
        downloadSeriesRenderer.addFillOutsideLine(downloadOutFill);
        downloadSeriesRenderer.setDisplayChartValues(false);

        downloadSeriesRenderer.setColor(getResources().getColor(R.color.blue));
        downloadSeriesRenderer.setShowLegendItem(false);
        downloadSeriesRenderer.setLineWidth(5);

        XYMultipleSeriesRenderer downloadMultipleSeriesRenderer = new XYMultipleSeriesRenderer();

        downloadMultipleSeriesRenderer.setXLabels(0);
        downloadMultipleSeriesRenderer.setYLabels(0);
        downloadMultipleSeriesRenderer.setExternalZoomEnabled(false);
        downloadMultipleSeriesRenderer.setZoomEnabled(false, false);
        downloadMultipleSeriesRenderer.setZoomEnabled(false);
        downloadMultipleSeriesRenderer.setXAxisColor(getResources().getColor(R.color.blue));
        downloadMultipleSeriesRenderer.setYAxisColor(getResources().getColor(R.color.white));
        downloadMultipleSeriesRenderer.setPanEnabled(false, false);
        downloadMultipleSeriesRenderer.setZoomButtonsVisible(false);
        downloadMultipleSeriesRenderer.setMarginsColor(Color.argb(00, 0xff, 0x00, 0x00));
        downloadMultipleSeriesRenderer.addSeriesRenderer(downloadSeriesRenderer);

        XYSeriesRenderer uploadTestRenderer = new XYSeriesRenderer();
        XYSeriesRenderer.FillOutsideLine uploadTestFill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        uploadTestFill.setColor(getResources().getColor(R.color.pink_light));
        uploadTestRenderer.addFillOutsideLine(uploadTestFill);
        uploadTestRenderer.setDisplayChartValues(false);
        uploadTestRenderer.setColor(getResources().getColor(R.color.pink_light));
        uploadTestRenderer.setShowLegendItem(false);
        uploadTestRenderer.setLineWidth(5);

        XYMultipleSeriesRenderer uploadMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
        uploadMultipleSeriesRenderer.setXLabels(0);
        uploadMultipleSeriesRenderer.setYLabels(0);

        uploadMultipleSeriesRenderer.setZoomEnabled(false, false);
        uploadMultipleSeriesRenderer.setZoomEnabled(false);
        uploadMultipleSeriesRenderer.setExternalZoomEnabled(false);
        uploadMultipleSeriesRenderer.setXAxisColor(getResources().getColor(R.color.pink_light));
        uploadMultipleSeriesRenderer.setYAxisColor(getResources().getColor(R.color.white));
        uploadMultipleSeriesRenderer.setPanEnabled(false, false);
        uploadMultipleSeriesRenderer.setZoomButtonsVisible(false);
        uploadMultipleSeriesRenderer.setMarginsColor(Color.argb(00, 0xff, 0x00, 0x00));
        uploadMultipleSeriesRenderer.addSeriesRenderer(uploadTestRenderer);

        // Posted before any sample update, so the UI thread clears the previous run's views before
        // this run's first updates arrive.
        runOnUiThread(() -> resetResultViews());

        // Synchronized, so the UI thread's copies never see a sample half added.
        List<Double> pingData = Collections.synchronizedList(new ArrayList<>());
        List<Double> downloadData = Collections.synchronizedList(new ArrayList<>());
        List<Double> uploadData = Collections.synchronizedList(new ArrayList<>());

        // New testers for each run; the URL lists are whatever loadSpeedTestUrls has added by now,
        // still empty if its response has not arrived or failed.
        PingTester pingTester = new PingTester();
        DownloadTester downloadTester = new DownloadTester(downloadUrls);
        UploadTester uploadTester = new UploadTester(uploadUrls);

        // The started flags make sure each tester's start is called once; the done flags gate the
        // next phase and switch a phase's display mode.
        boolean pingStarted = false, pingDone = false;
        boolean downloadStarted = false, downloadDone = false;
        boolean uploadStarted = false, uploadDone = false;

        // Ping, download and upload run one after another until stopped or the upload finishes
        while(testThread != null)
        {
            if(!pingStarted)
            {
                pingTester.start();
                pingStarted = true;
            }

            if(pingDone && !downloadStarted)
            {
                downloadTester.start();
                downloadStarted = true;
            }

            if(downloadDone && !uploadStarted)
            {
                uploadTester.start();
                uploadStarted = true;
            }

            // Before ping is done, each tick records getPingResult as a new chart point;
            // afterwards each tick shows getPingProgress instead, only when it is non-zero.
            // Download and upload below follow the same two-state pattern, each gated on the
            // previous phase being done.
            if(pingDone)
            {
                if(pingTester.getPingProgress() != 0)
                {
                    runOnUiThread(() -> updatePingProgress(pingTester));
                }
            }
            else
            {
                // After four ping ticks, pingData holds four values and the chart is redrawn with
                // x from 0 to 3.
                pingData.add(pingTester.getPingResult());

                runOnUiThread(() -> updatePingResult(pingTester));
                runOnUiThread(() -> addPingChart(pingData, pingMultipleSeriesRenderer));

            }

            if(pingDone)
            {
                if(downloadDone)
                {
                    if(downloadTester.getDownloadProgress() != 0)
                    {
                        runOnUiThread(() -> updateDownloadProgress(downloadTester));
                    }

                }
                else
                {
                    downloadData.add(downloadTester.getDownloadResult());

                    runOnUiThread(() -> updateDownloadResult(downloadTester));
                    runOnUiThread(() -> addDownloadChart(downloadData, downloadMultipleSeriesRenderer));
                }
            }

            if(downloadDone)
            {
                if(uploadDone)
                {
                    if(uploadTester.getUploadProgress() != 0)
                    {
                        runOnUiThread(() -> updateUploadProgress(uploadTester));
                    }
                }
                else
                {
                    uploadData.add(uploadTester.getUploadResult());

                    runOnUiThread(() -> updateUploadResult(uploadTester));
                    runOnUiThread(() -> addUploadChart(uploadData, uploadMultipleSeriesRenderer));
                }
            }

            // This checks uploadTester.isFinished() directly rather than uploadDone, so the tick
            // in which upload finishes has already recorded its last sample above and exits
            // without waiting another tick.
            if(pingDone && downloadDone && uploadTester.isFinished())
            {
                break;
            }

            // The done flags are updated after the start and display steps, so the next phase
            // starts on the following tick, after a sleep, and the finished phase shows progress
            // from that tick on.
            if(pingTester.isFinished())
            {
                pingDone = true;
            }

            if(downloadTester.isFinished())
            {
                downloadDone = true;
            }

            if(uploadTester.isFinished())
            {
                uploadDone = true;
            }

            // Ping ticks about every 300 ms, download and upload about every 100 ms; a ping phase
            // lasting 1.5 s therefore yields roughly five chart points.
            if(!pingDone)
            {
                try
                {
                    Thread.sleep(300);
                }
                catch(InterruptedException e)
                {
                    // An interrupt from stopTest only cuts the sleep short; the loop then exits at
                    // its condition because testThread is null.
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    Thread.sleep(100);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Posted even when the loop ended through stopTest; saveTestResult then uses testReset and
        // paused to decide whether to save and whether to open history.
        runOnUiThread(() -> saveTestResult(calendar));
    }

    /**
     * Used on ticks after ping has finished; 23.456 becomes "23.46 ms". Unlike download and
     * upload, ping never moves the speedometer.
     */
    private void updatePingProgress(PingTester pingTester)
    {
        if(tvPingData != null)
        {
            tvPingData.setText(speedFormat.format(pingTester.getPingProgress()).concat(" ").concat("ms"));
        }
    }

    private void updatePingResult(PingTester pingTester)
    {
        if(tvPingData != null)
        {
            tvPingData.setText(speedFormat.format(pingTester.getPingResult()).concat(" ").concat("ms"));
        }
    }

    /**
     * Same per-tick rebuild as addUploadChart, but the first sample keeps its measured value.
     */
    private void addPingChart(List<Double> pingSpeedList, XYMultipleSeriesRenderer multipleSeriesRenderer)
    {
        XYSeries lineXySeries = new XYSeries("");
        lineXySeries.setTitle("");

        List<Double> list = new ArrayList<>(pingSpeedList);

        int i = 0;
        for(double value : list)
        {
            lineXySeries.add(i++, value);
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(lineXySeries);

        GraphicalView lineGraphView = ChartFactory.getLineChartView(getBaseContext(), dataset, multipleSeriesRenderer);

        if(chartPing != null)
        {
            chartPing.addView(lineGraphView, 0);
        }
    }

    /**
     * Colors the speedometer blue to mark the download phase and moves the needle to the value, on
     * the 0 to 140 dial set in initialize.
     */
    private void updateDownloadProgress(DownloadTester downloadTester)
    {
        if(tvDownloadData != null)
        {
            pointerSpeedometer.setSpeedometerColor(getResources().getColor(R.color.blue));
            pointerSpeedometer.setPointerColor(getResources().getColor(R.color.blue));
            pointerSpeedometer.speedTo((float) downloadTester.getDownloadProgress());

            tvDownloadData.setText(speedFormat.format(downloadTester.getDownloadProgress()).concat(" ").concat("Mbps"));
        }
    }

    /**
     * Same display as updateDownloadProgress, fed from getDownloadResult while download is still
     * running.
     */
    private void updateDownloadResult(DownloadTester downloadTester)
    {
        if(tvDownloadData != null)
        {
            pointerSpeedometer.setSpeedometerColor(getResources().getColor(R.color.blue));
            pointerSpeedometer.setPointerColor(getResources().getColor(R.color.blue));
            pointerSpeedometer.speedTo((float) downloadTester.getDownloadResult());

            tvDownloadData.setText(speedFormat.format(downloadTester.getDownloadResult()).concat(" ").concat("Mbps"));
        }
    }

    /**
     * Same per-tick rebuild as addPingChart, into chartDownload.
     */
    private void addDownloadChart(List<Double> downloadSpeedList, XYMultipleSeriesRenderer multipleSeriesRenderer)
    {
        XYSeries lineXySeries = new XYSeries("");
        lineXySeries.setTitle("");

        List<Double> list = new ArrayList<>(downloadSpeedList);

        int i = 0;
        for(double value : list)
        {
            lineXySeries.add(i++, value);
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(lineXySeries);

        GraphicalView lineGraphView = ChartFactory.getLineChartView(getBaseContext(), dataset, multipleSeriesRenderer);

        if(chartDownload != null)
        {
            chartDownload.addView(lineGraphView, 0);
        }

    }

    /**
     * Switching the speedometer to pink_light marks the upload phase.
     */
    private void updateUploadProgress(UploadTester uploadTester)
    {
        if(tvUploadData != null)
        {
            pointerSpeedometer.setSpeedometerColor(getResources().getColor(R.color.pink_light));
            pointerSpeedometer.setPointerColor(getResources().getColor(R.color.pink_light));
            pointerSpeedometer.speedTo((float) uploadTester.getUploadProgress());

            tvUploadData.setText(speedFormat.format(uploadTester.getUploadProgress()).concat(" ").concat("Mbps"));
        }
    }

    /**
     * Same display as updateUploadProgress, fed from getUploadResult while upload is still
     * running.
     */
    private void updateUploadResult(UploadTester uploadTester)
    {
        if(tvUploadData != null)
        {
            pointerSpeedometer.setSpeedometerColor(getResources().getColor(R.color.pink_light));
            pointerSpeedometer.setPointerColor(getResources().getColor(R.color.pink_light));
            pointerSpeedometer.speedTo((float) uploadTester.getUploadResult());

            tvUploadData.setText(speedFormat.format(uploadTester.getUploadResult()).concat(" ").concat("Mbps"));
        }
    }


    /**
     * Loads the banner into rlAds and prepares the interstitial that is shown when leaving the
     * screen.
     */
    private void loadAds()
    {
        AdManager.loadBannerAd(rlAds, this);
        AdManager.loadInterstitialAd(this);
    }

    /**
     * When the stored REMOVE_ADS_KEY preference is true the ad container is hidden; otherwise ads
     * are loaded again, in addition to the load done in initialize.
     */
    @Override
    public void onComplete()
    {
        if(AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
        {
            rlAds.setVisibility(View.GONE);
        }
        else
        {
            loadAds();
        }

    }

    /**
     * Starts the history screen and puts this screen back in its idle layout; starting it pauses
     * this activity, which sets paused.
     */
    private void openHistory()
    {
        // dialog stays set once any abort dialog has been shown, so from then on every call
        // dismisses it and stops the worker.
        if(dialog != null)
        {
            dialog.dismiss();
            stopTest();
        }

        Intent historyIntent = new Intent(DataSpeedActivity.this, DataSpeedHistoryActivity.class);
        startActivity(historyIntent);
        tvStartTest.setVisibility(View.VISIBLE);
        llDataSpeed.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void setupToolbar()
    {
        tvToolbarTitle.setText(getString(R.string.data_speed));
        ivHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the screen to test mode and launches the worker thread.
     */
    private void startTest()
    {
        testRunning = true;

        tvStartTest.setText(getString(R.string.stop));
        // Hidden rather than removed, and an invisible view takes no taps, so during a run only
        // back and the history icon can abort.
        tvStartTest.setVisibility(View.INVISIBLE);
        llDataSpeed.setVisibility(View.VISIBLE);

        // Captured at start, so the saved testing date is when the test began, not when it ended.
        final Calendar calendar = Calendar.getInstance();

        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        animation.setStartOffset(20L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        testThread = new Thread(() -> runSpeedTest(calendar));

        testThread.start();

    }

    /**
     * Returns the button to its restart text and ends the worker: the interrupt wakes a sleeping
     * loop early, and nulling testThread makes the loop condition false.
     */
    private void stopTest()
    {
        tvStartTest.setText(getString(R.string.re_start));
        testRunning = false;

        try
        {
            if(testThread != null)
            {
                testThread.interrupt();
                testThread = null;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * One-time setup from onCreate: toolbar, history database, dial range, ads and the URL fetch.
     */
    private void initialize()
    {
        setupToolbar();

        database = DataSpeedHistoryDatabase.getAppDatabase(this);
        uniqueKeys = new HashSet<>();

        // The dial uses the same units as the displayed Mbps values, so the needle tops out at
        // 140.
        pointerSpeedometer.setMinSpeed(0);
        pointerSpeedometer.setMaxSpeed(140);

        loadAds();

        loadSpeedTestUrls();

    }

    /**
     * Marks the screen as away so a test that finishes in the background does not start the
     * history screen.
     */
    @Override
    protected void onPause()
    {
        paused = true;
        super.onPause();
    }

    /**
     * Clears both flags so the next run saves and navigates normally; an abort's flags last only
     * until the user returns here.
     */
    @Override
    protected void onResume()
    {
        paused = false;
        testReset = false;
        if(!AdManager.adsEnabled)
        {
            rlAds.setVisibility(View.GONE);
        }

        super.onResume();
    }
}

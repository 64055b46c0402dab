/*
 * Runs DataSpeedActivity's speed test under Robolectric against StandInServer, which each test
 * starts or stops and tearDown stops. The tests read the activity's private downloadUrls and
 * testThread through ReflectionHelpers: the first is polled until the URL list arrives, and the
 * second is joined to show that confirming back ends the run. runTest() taps start and takes the
 * button text changing to R.string.re_start as the end of the run. After that the figures, charts,
 * speedometer, saved history row and next screen are checked.
 */
package com.symedor.networktester.speed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.DataSpeedActivity;
import com.symedor.networktester.activities.DataSpeedHistoryActivity;
import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;
import com.symedor.networktester.datalayers.storage.DataSpeedHistoryDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    @Before
    public void setUp() {
        AppHost.startProcess();
        // ButterKnife re-enables clicks from a main-looper post, which a test that ends on a click drops.
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static String text(DataSpeedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps start and waits for the test to end ("Restart"). */
    private static void runTest(DataSpeedActivity a) {
        TextView start = a.findViewById(R.id.tvStartTest);
        start.performClick();
        AppHost.idle(0);
        // Allows up to 60 s for the whole ping, download and upload run.
        assertTrue(AppHost.waitFor(() -> start.getText().toString().equals(a.getString(R.string.re_start)), 60000));
    }

    @Test
    public void speedTestShowsFiguresSavesRowAndOpensHistory() {
        StandInServer.start(false);
        DataSpeedActivity a = Robolectric.buildActivity(DataSpeedActivity.class).setup().get();
        // The list reference is taken once, so the wait below only sees entries added to this same
        // list object.
        List<?> urls = ReflectionHelpers.getField(a, "downloadUrls");
        assertTrue("URL list from getFullUrl()", AppHost.waitFor(() -> !urls.isEmpty(), 15000));
        runTest(a);

        String download = text(a, R.id.tvDownloadData), upload = text(a, R.id.tvUploadData);
        // Expects "<number> Mbps": for example "12.5 Mbps" splits to "12.5", which must parse
        // above 0.
        assertTrue(download, download.endsWith(" Mbps") && Double.parseDouble(download.split(" ")[0]) > 0);
        assertTrue(upload, upload.endsWith(" Mbps") && Double.parseDouble(upload.split(" ")[0]) > 0);
        assertTrue(text(a, R.id.tvPingData).endsWith(" ms"));
        for (int chart : new int[]{R.id.chartPing, R.id.chartDownload, R.id.chartUpload}) {
            assertTrue(((ViewGroup) a.findViewById(chart)).getChildCount() > 0);
        }
        PointerSpeedometer meter = a.findViewById(R.id.pointerSpeedometer);
        // The speedometer ends the run with a maximum of 140 and the pink_light colour.
        assertEquals(140f, meter.getMaxSpeed(), 0f);
        assertEquals(a.getResources().getColor(R.color.pink_light), meter.getSpeedometerColor());

        List<TblDataSpeedHistory> rows = DataSpeedHistoryDatabase.getAppDatabase(a).daoNetworkData().getAll();
        assertEquals(1, rows.size());
        // The row stores only the number part of each label, for example "12.5" for "12.5 Mbps".
        assertEquals(download.split(" ")[0], rows.get(0).getDownloadSpeed());
        assertEquals(upload.split(" ")[0], rows.get(0).getUploadSpeed());
        assertEquals(text(a, R.id.tvPingData).split(" ")[0], rows.get(0).getPing());
        assertEquals(0, rows.get(0).getNetworkName()); // Robolectric's network is mobile
        // A finished run opens the history screen and hides llDataSpeed.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DataSpeedHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, a.findViewById(R.id.llDataSpeed).getVisibility());
    }

    @Test
    public void backConfirmedDuringTheTestStopsItWithoutSavingOrHistory() throws Exception {
        StandInServer.start(false);
        DataSpeedActivity a = Robolectric.buildActivity(DataSpeedActivity.class).setup().get();
        List<?> urls = ReflectionHelpers.getField(a, "downloadUrls");
        assertTrue(AppHost.waitFor(() -> !urls.isEmpty(), 15000));
        a.findViewById(R.id.tvStartTest).performClick();
        AppHost.idle(0);
        // Captured right after start, before back can end the run.
        Thread test = ReflectionHelpers.getField(a, "testThread");
        a.onBackPressed();
        // Yes in the confirm dialog finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYes).performClick();
        assertTrue(a.isFinishing());
        // Gives the test thread up to 5 s to end once the screen is finishing.
        test.join(5000);
        assertFalse(test.isAlive());
        AppHost.idle(100);
        // A stopped run saves no row and opens no history screen.
        assertEquals(0, DataSpeedHistoryDatabase.getAppDatabase(a).daoNetworkData().getAll().size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutUrlListTheTestEndsWithZeroFigures() {
        StandInServer.stop(); // the list request and the ping fail
        DataSpeedActivity a = Robolectric.buildActivity(DataSpeedActivity.class).setup().get();
        // Even with both requests failing, the run still reaches Restart.
        runTest(a);
        assertEquals("0 ms", text(a, R.id.tvPingData));
        assertEquals("0 Mbps", text(a, R.id.tvDownloadData));
        assertEquals("0 Mbps", text(a, R.id.tvUploadData));
        // A row is still saved, with "0" for each figure; get(0) fails if no row was saved.
        TblDataSpeedHistory row = DataSpeedHistoryDatabase.getAppDatabase(a).daoNetworkData().getAll().get(0);
        assertEquals("0", row.getDownloadSpeed());
        assertEquals("0", row.getUploadSpeed());
    }
}

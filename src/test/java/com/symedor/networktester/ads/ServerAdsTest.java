/*
 * Robolectric tests of how MainActivity handles the ad answer it fetches from StandInServer. They
 * check whether the answer is saved through AdConfigReader, whether the isStatusChanged preference
 * is set or cleared, and whether MainActivity finishes and starts DemoActivity. The server is
 * process-wide and reads its files from the stubserver.dir system property. The second test points
 * that property at a temporary folder and rewrites the folder between launches, so tearDown must
 * stop the server and restore the property before the next test. Launched screens are read from
 * the application's started-activity queue.
 */
package com.symedor.networktester.ads;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.DemoActivity;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.datalayers.storage.AppPref;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.netutil.AdConfigReader;
import stubserver.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The server's ad JSON and ChangeStatus flag; MainActivity -> DemoActivity -> MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any test changes the property, so tearDown can
     * put the original directory back.
     */
    private final String dataDir = System.getProperty("stubserver.dir");
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Each test starts the server itself, so stopping it here keeps one test's server from
        // serving the next test.
        StandInServer.stop();
        System.setProperty("stubserver.dir", dataDir);
    }

    /** The newest started activity of that class (drains the list). */
    private Intent started(Class<?> cls) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Implicit intents, such as the store link opened by Install, have no component and
            // are skipped here.
            if (found == null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        return found;
    }

    private String text(DemoActivity demo, int id) {
        return ((TextView) demo.findViewById(id)).getText().toString();
    }

    @Test
    public void changeStatusOpensPromotionWhoseSkipReturnsToMain() {
        // The boolean selects which answer the server gives; only this test passes true.
        StandInServer.start(true);
        AppHost.startProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fetch runs in the background, so the test polls for up to 10 s until MainActivity
        // finishes to hand over to the promotion.
        assertTrue(AppHost.waitFor(main::isFinishing, 10000));
        // Must run before the promotion screen is built, because it drains the queue that the
        // Install click fills later.
        Intent demoIntent = started(DemoActivity.class);
        assertNotNull(demoIntent);
        assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
        assertTrue(AdConfigReader.getAdDataJson(app).contains("Example Battery Saver"));

        // Built from the captured intent, so whatever extras MainActivity put on it reach the
        // promotion.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        assertEquals("Network Tester Pro", text(demo, R.id.tvName));
        assertEquals("Install", text(demo, R.id.tvNavigate));
        assertEquals("This app has moved. Install the new version to keep testing your network.", text(demo, R.id.tvDescription));
        ImageView logo = demo.findViewById(R.id.ivLogo);
        // The logo arrives after the texts, so it is polled rather than checked once.
        assertTrue(AppHost.waitFor(() -> logo.getDrawable() != null, 10000));

        demo.findViewById(R.id.tvNavigate).performClick();
        // Read straight from the queue because this view intent has no component for started() to
        // match.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", shadowOf(app).getNextStartedActivity().getDataString());
        AppHost.idle(100);
        demo.findViewById(R.id.tvSkip).performClick();
        Intent back = started(MainActivity.class);
        // The way back carries comeFromDemo=true, and the next MainActivity is built from that
        // same intent.
        assertTrue(back.getBooleanExtra("comeFromDemo", false));
        assertTrue(demo.isFinishing());
        // Opened from the promotion, the main screen stays when the answer (saved again) comes.
        AdConfigReader.clearAdConfig(app);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertTrue(AppHost.waitFor(() -> AdConfigReader.getAdDataJson(app) != null, 10000));
        assertFalse(again.isFinishing());
    }

    @Test
    public void errorKeepsSavedAnswerAndAnswerWithoutChangeStatusClearsFlag() throws Exception {
        // A server that does not know the app's key answers isError: nothing saved changes.
        File dir = tmp.newFolder();
        // The appKey differs from the app's, so per the comment above the server answers with
        // isError.
        Files.write(new File(dir, "ads.json").toPath(), "{\"appKey\":\"OTHER\",\"privacyUrl\":\"\",\"data\":[]}".getBytes());
        System.setProperty("stubserver.dir", dir.getPath());
        StandInServer.start(false);
        AppHost.startProcess();
        // The flag and the saved answer "{}" are seeded before MainActivity runs, so the asserts
        // below can show they were left alone.
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        AdConfigReader.saveAdConfig(app, "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag kept, the saved promotion opens as before.
        assertTrue(AppHost.waitFor(main::isFinishing, 10000));
        assertNotNull(started(DemoActivity.class));
        assertEquals("{}", AdConfigReader.getAdDataJson(app));

        // The app's key with an empty data list: the wait ends the same way.
        Files.write(new File(dir, "ads.json").toPath(), "{\"appKey\":\"DVGNUC11MAY2019\",\"privacyUrl\":\"\",\"data\":[]}".getBytes());
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(empty::isFinishing, 10000));
        assertNotNull(started(DemoActivity.class));
        assertEquals("{}", AdConfigReader.getAdDataJson(app));

        // Back to the default data set, whose answer the asserts below show has no ChangeStatus.
        System.setProperty("stubserver.dir", dataDir);
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the saved answer is no longer the seeded "{}".
        assertTrue(AppHost.waitFor(() -> !"{}".equals(AdConfigReader.getAdDataJson(app)), 10000));
        // The default of true makes this pass only if false was actually written.
        assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));
        assertTrue(AdConfigReader.getAdDataJson(app).contains("Example File Manager"));
        assertFalse(AdConfigReader.getAdDataJson(app).contains("ChangeStatus"));
        assertFalse(main2.isFinishing());
        // Null from started() means no promotion was launched.
        assertNull(started(DemoActivity.class));
    }

    @Test
    public void savedAnswerAndFlagsRoundTrip() {
        // Starts from nothing saved, because each Robolectric test gets fresh app data.
        assertNull(AdConfigReader.getAdDataJson(app));
        AdConfigReader.saveAdConfig(app, "{\"description\":\"a longer answer\"}");
        // A shorter answer with a non-ASCII é is saved after a longer one; reading it back exactly
        // shows the second save fully replaced the first.
        AdConfigReader.saveAdConfig(app, "{\"n\":\"\u00e9\"}");
        assertEquals("{\"n\":\"\u00e9\"}", AdConfigReader.getAdDataJson(app));
        AdConfigReader.clearAdConfig(app);
        assertNull(AdConfigReader.getAdDataJson(app));
        AppPref.getInstance(app).setValue("isStatusChanged", true);
        assertTrue(AppPref.getInstance(app).getValue("isStatusChanged", false));
        AppPref.getInstance(app).setValue("isStatusChanged", false);
        assertFalse(AppPref.getInstance(app).getValue("isStatusChanged", true));
        // This passes whether EEA_USER is unset or stored as true.
        assertTrue(AppPref.getInstance(app).getValue("EEA_USER", true));
    }
}

/*
 * Drives MainActivity's feature cards through their runtime-permission gates under Robolectric and
 * checks which screen, permission request or settings page each answer leads to. setUp grants the
 * notification permission before building the activity and clears startup intents, so each test
 * begins with no pending request or started screen. Answers go straight into
 * onRequestPermissionsResult, and settings results go in through receiveResult or
 * callOnActivityResult. started() and settingsOpened() drain Robolectric's intent queues, skipping
 * the entries they do not report. Each gate uses its own request code, as the second test lists.
 */
package com.symedor.networktester.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.DataUsageActivity;
import com.symedor.networktester.activities.MainActivity;
import com.symedor.networktester.activities.NetworkInfoActivity;
import com.symedor.networktester.activities.NetworkTestingActivity;
import com.symedor.networktester.activities.WifiStrengthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's permission gates and the rationale dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * Order matters: assertArrayEquals compares the requested array element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        AppHost.startProcess();
        // Granted before setup so MainActivity raises no notification request; the last test
        // relies on finding no request at all.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
        AppHost.idle(0);
        // Drops intents fired while the activity started, so started() sees only what the test's
        // own taps cause.
        shadowOf(app).clearNextStartedActivities();
    }

    private String started() {
        AppHost.idle(0);
        Intent i; // the app's own screens; system ones (requests, settings) are checked apart
        // The empty loop consumes implicit intents (no component) until an explicit one turns up
        // or the queue runs out, in which case the result is null.
        while ((i = shadowOf(app).getNextStartedActivity()) != null && i.getComponent() == null) {
        }
        return i == null ? null : i.getComponent().getClassName();
    }

    /** ButterKnife drops a second click until the looper runs, so each tap idles. */
    private void tap(int card) {
        main.findViewById(card).performClick();
        AppHost.idle(0);
    }

    /** The same answer for each permission. */
    private static int[] answers(String[] permissions, int answer) {
        // Example: LOCATION with PERMISSION_DENIED gives {-1, -1}, one entry per requested
        // permission.
        int[] out = new int[permissions.length];
        Arrays.fill(out, answer);
        return out;
    }

    /** Taps a card; checks the permissions asked and their code; answers as the user does. */
    private void tapAndAnswer(int card, String[] permissions, int code, int answer) {
        tap(card);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(permissions, asked.requestedPermissions);
        assertEquals(code, asked.requestCode);
        // No system dialog appears in the test, so the answer goes straight to the activity's
        // callback, which decides the next step.
        main.onRequestPermissionsResult(code, asked.requestedPermissions, answers(permissions, answer));
    }

    /** The app-settings style screen started for a result, past the permission requests. */
    private ShadowActivity.IntentForResult settingsOpened() {
        ShadowActivity.IntentForResult r;
        // Each requestPermissions call is recorded as a started-for-result REQUEST_PERMISSIONS
        // intent; those are consumed and skipped, and null means nothing else was started.
        while ((r = shadow.getNextStartedActivityForResult()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(r.intent.getAction())) {
        }
        return r;
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats app op for this app's uid and package, which the data-usage gate
        // checks.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private void rationale(int button) {
        // Unlike tap(), no idle follows the click.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void deniedLocationLeadsThroughAppSettingsToWifiSignal() {
        // No rationale flag is set here, so after a denial the dialog's Allow opens the app
        // details page instead of asking again as in the next test.
        tapAndAnswer(R.id.cvWifiSignal, LOCATION, 5, PERMISSION_DENIED);
        rationale(R.id.tvAllow);
        ShadowActivity.IntentForResult settings = settingsOpened();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(5, settings.requestCode);
        // Granted before the result arrives: the handler checks the permissions again and does not
        // require RESULT_OK, since result code 0 still starts the screen.
        shadowOf(app).grantPermissions(LOCATION);
        shadow.receiveResult(settings.intent, 0, null);
        assertEquals(WifiStrengthActivity.class.getName(), started());
    }

    @Test
    public void eachGateAsksItsOwnCodeAndItsRationaleRetriesOrSkips() {
        // Parallel arrays: a card, its request code and the permissions it asks for share an
        // index.
        int[] cards = {R.id.cvNetworkTest, R.id.cvWifiSecurity, R.id.cvWifiSignal, R.id.cvNetworkInfo, R.id.cvDataUsage};
        int[] codes = {4, 3, 5, 6, 2};
        String[][] asked = {LOCATION, LOCATION, LOCATION, PHONE, PHONE};
        for (int i = 0; i < cards.length; i++) {
            // With the rationale flag set, Allow asks again instead of opening settings.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[i][0], true);
            tapAndAnswer(cards[i], asked[i], codes[i], PERMISSION_DENIED);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Identity test: asked[i] is the very array object LOCATION or PHONE.
            int msg = asked[i] == LOCATION ? R.string.read_location_permission_msg : R.string.read_phone_state_permission_msg;
            assertEquals(main.getString(msg), ((TextView) dialog.findViewById(R.id.tvPermissionMsg)).getText().toString());
            ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
            rationale(R.id.tvAllow); // retry asks again, same code and permission
            ShadowActivity.PermissionsRequest retry = shadow.getLastRequestedPermission();
            // A distinct request object shows that Allow asked again rather than leaving the first
            // request as the last one.
            assertNotSame(first, retry);
            assertEquals(codes[i], retry.requestCode);
            assertArrayEquals(first.requestedPermissions, retry.requestedPermissions);
            assertNull(settingsOpened());
            main.onRequestPermissionsResult(codes[i], asked[i], answers(asked[i], PERMISSION_DENIED));
            Dialog again = ShadowDialog.getLatestDialog();
            rationale(R.id.tvSkip);
            assertFalse(again.isShowing());
            // a cancelled request (no results) neither goes on nor shows the dialog again
            main.onRequestPermissionsResult(codes[i], new String[0], new int[0]);
            // The same latest dialog means no new rationale was shown for the empty result.
            assertSame(again, ShadowDialog.getLatestDialog());
            assertNull(started());
        }
        shadowOf(app).grantPermissions(LOCATION);
        shadowOf(app).grantPermissions(PHONE);
        // Each code resumes its own card: 4 opens network testing, 6 opens network info.
        main.onRequestPermissionsResult(4, LOCATION, answers(LOCATION, PERMISSION_GRANTED));
        assertEquals(NetworkTestingActivity.class.getName(), started());
        AppHost.idle(1100);
        main.onRequestPermissionsResult(6, PHONE, answers(PHONE, PERMISSION_GRANTED));
        assertEquals(NetworkInfoActivity.class.getName(), started());
    }

    @Test
    public void dataUsageNeedsUsageAccessFromSettings() {
        shadowOf(app).grantPermissions(PHONE);
        usageAccess(AppOpsManager.MODE_DEFAULT); // as on a device: not granted
        tap(R.id.cvDataUsage);
        // llSkip and llAllow belong to the usage-access dialog, not the rationale's tvSkip and
        // tvAllow; Skip opens nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSkip).performClick();
        assertNull(settingsOpened());
        tap(R.id.cvDataUsage);
        ShadowDialog.getLatestDialog().findViewById(R.id.llAllow).performClick();
        ShadowActivity.IntentForResult settings = settingsOpened();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // The usage-access settings page is started with request code 1.
        assertEquals(1, settings.requestCode);
        shadow.receiveResult(settings.intent, 0, null); // still no access: nothing opens
        assertNull(started());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The same result again, now with access allowed: the app op is read anew on each result.
        shadow.receiveResult(settings.intent, 0, null);
        assertEquals(DataUsageActivity.class.getName(), started());
    }

    @Test
    public void locationOffWithWifiWaitsForLocationSettingsThenResumes() {
        shadowOf(app).grantPermissions(LOCATION);
        // With Wi-Fi on and connected but location mode off, the Wi-Fi signal gate stops at the
        // location settings request instead of opening its screen.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        tap(R.id.cvWifiSignal); // asks Play services for the location settings (code 22)
        AppHost.idle(1000);
        assertNull(started());
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Location is switched on first; the result for request code 22 then resumes the gate.
        shadow.callOnActivityResult(22, Activity.RESULT_OK, null);
        assertEquals(WifiStrengthActivity.class.getName(), started());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenMissing() {
        // setUp granted the permission, so the first MainActivity requested nothing.
        assertNull(shadow.getLastRequestedPermission());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A fresh MainActivity built after the denial asks for the permission, with code 1234.
        ShadowActivity.PermissionsRequest asked = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get())
                .getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        assertEquals(1234, asked.requestCode);
    }
}

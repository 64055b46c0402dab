/*
 * Robolectric test that opens WifiStrengthActivity from MainActivity's signal card using
 * WifiSecurityTest's helpers, then checks the network name, RSSI and signal level it shows.
 * Dropping Wi-Fi and then pausing and resuming the screen makes it read the connection again and
 * show the not-connected texts.
 */
package com.symedor.networktester.wifi;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.WifiStrengthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiStrengthTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConnectedNetworksNameAndSignal() {
        AppHost.startProcess();
        WifiSecurityTest.connectWifi(true, "Home", -58, 5180);
        // Signal level fixed at one half, which the screen shows as "2 / 4".
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        Intent started = shadowOf(WifiSecurityTest.clickCard(R.id.cvWifiSignal,
                WifiSecurityTest.LOCATION).get()).getNextStartedActivity();
        assertEquals(WifiStrengthActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WifiStrengthActivity> screen = Robolectric.buildActivity(WifiStrengthActivity.class, started).setup();
        Activity activity = screen.get();
        // This screen shows the SSID without the quotes the security screen adds.
        assertEquals("Home", text(activity, R.id.tvWifiName));
        // The RSSI of -58 set through connectWifi is shown with a dBm unit.
        assertEquals("-58 dBm", text(activity, R.id.tvRssi));
        assertEquals("2 / 4", text(activity, R.id.tvSignalLevel));

        // Read again on return: Wi-Fi has gone meanwhile.
        WifiSecurityTest.connectWifi(false, "Home", -58, 5180);
        // The connection is read again on resume, so pausing first is needed for the new state to
        // show.
        screen.pause().resume();
        assertEquals(activity.getString(R.string.not_connected), text(activity, R.id.tvWifiName));
        // With no connection the RSSI field shows the unavailable string rather than a dBm value.
        assertEquals(activity.getString(R.string.unavialable), text(activity, R.id.tvRssi));
    }
}

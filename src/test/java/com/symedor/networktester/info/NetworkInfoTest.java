/*
 * Robolectric tests of NetworkInfoActivity's list, read as "header=description" strings through
 * its RecyclerView adapter. Wi-Fi state comes from WifiSecurityTest.connectWifi, and SIM, operator
 * and signal come from telephony and subscription shadows. The asserts pin rows to fixed positions
 * (18 Wi-Fi rows, then 16 cell rows), so a change to row order or count shows up here. The first
 * test also drives signal-strength updates and checks that the listener is dropped on destroy. The
 * second test covers distance and channel across bands, and the airplane-mode list.
 */
package com.symedor.networktester.info;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symedor.networktester.AppHost;
import com.symedor.networktester.R;
import com.symedor.networktester.activities.NetworkInfoActivity;
import com.symedor.networktester.wifi.WifiSecurityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        AppHost.startProcess();
        // Fetched after startProcess, and shared by both tests for shadow setup and listener
        // checks.
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Each row as the list shows it, "header=description", bound through the screen's adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity activity) {
        // Creates and binds a fresh holder for each position instead of reading laid-out children.
        // Every row is read whether or not it would be on screen, and the item's view type picks
        // the right holder. Each row layout must contain tvHeader and tvDescription.
        RecyclerView rv = activity.findViewById(R.id.rvMobileInfo);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.tvHeader)).getText() + "="
                    + ((TextView) holder.itemView.findViewById(R.id.tvDescription)).getText());
        }
        return rows;
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(NetworkInfoActivity.class, intent).setup().get();
    }

    @Test
    public void listsWifiSimAndCellRows() {
        // The RSSI and frequency given here reappear as "RSSI=-60 dBm" and "Wi-Fi Frequency=5180
        // MHz". 5180 MHz is 5 GHz channel (5180-5000)/5 = 36.
        WifiSecurityTest.connectWifi(true, "Office", -60, 5180);
        // Two SIMs, the one in slot 1 listed first: the rows are slot 0's.
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(4).setSimSlotIndex(1)
                        .setCarrierName("Other").setCountryIso("de").setDataRoaming(1).buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0)
                        .setCarrierName("Carrier").setCountryIso("us").setDataRoaming(0).buildSubscriptionInfo());
        shadowOf(telephony).setNetworkOperatorName("Carrier");
        // Split as MCC 310 and MNC 260, as the rows checked below show.
        shadowOf(telephony).setNetworkOperator("310260");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // The card click goes through the READ_PHONE_STATE permission, and the screen it starts is
        // taken from the queue and then built.
        Intent started = shadowOf(WifiSecurityTest.clickCard(R.id.cvNetworkInfo,
                Manifest.permission.READ_PHONE_STATE).get()).getNextStartedActivity();
        assertEquals(NetworkInfoActivity.class.getName(), started.getComponent().getClassName());
        Activity activity = open(started);
        List<String> rows = rows(activity);
        // The distances fit 10^((27.55 - 20*log10(MHz) + |dBm|)/20): for -60 dBm at 5180 MHz,
        // 27.55 - 74.29 + 60 = 13.26, and 10^0.663 is about 4.6.
        assertEquals(Arrays.asList("Wi-Fi Info=N/A", "Wi-Fi Name=\"Office\"", "Wi-Fi Visibility=Visible",
                "DNS 1=192.168.1.1", "DNS 2=8.8.4.4", "Netmask=255.255.255.0", "DHCP Server=192.168.1.1",
                "Gateway=192.168.1.1", "Wi-Fi Speed=72 Mbps", "Wi-Fi Frequency=5180 MHz", "RSSI=-60 dBm",
                "Distance=4.6 meters"), rows.subList(0, 12));
        // These rows have no pinned position, so only their presence is checked.
        assertTrue(rows.containsAll(Arrays.asList("BSSID=aa:bb:cc:dd:ee:ff", "Channel=36", "Lease Duration=01:00:00")));
        // Before any signal update there is no cell block.
        assertFalse(rows.contains("Cell Info=N/A"));

        // Signal strength changes reach the screen; each one replaces the cell rows.
        for (int dbm : new int[]{-90, -95}) {
            // Only the LTE part is set. Its second argument is the value that the Signal Strength
            // row shows.
            shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                    new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                    new CellSignalStrengthLte(-70, dbm, -10, 5, Integer.MAX_VALUE, 0), new CellSignalStrengthNr()));
            // Lets the listener callback run on the main looper.
            AppHost.idle(10);
        }
        rows = rows(activity);
        // After two updates the row reads -95, the later value.
        assertEquals(Arrays.asList("Cell Info=N/A", "Network Operator=Carrier", "SIM Card Name=Carrier",
                "Network Type=LTE", "Signal Strength=-95 dBm"), rows.subList(18, 23));
        // The total stays at 18 + 16 = 34 after two updates, so each update replaces the cell rows
        // rather than adding more.
        assertEquals(18 + 16, rows.size());
        // These come from the slot-0 subscription (id 3, "us", roaming 0 shown as Disabled), not
        // from the SIM listed first.
        assertTrue(rows.containsAll(Arrays.asList("SIM Card Country=us", "SIM Card Roaming=Disabled",
                "SIM Card Subscription ID=3", "MCC=310 (Mobile Country Code)", "MNC=260 (Mobile Network Code)")));
        // Row 29 is the IPv6 row. Its value depends on the host's interfaces, so the test accepts
        // empty or any value containing a colon.
        String ipv6 = rows.get(18 + 11);
        assertTrue(ipv6, ipv6.equals("IPv6 Address=") || ipv6.startsWith("IPv6 Address=") && ipv6.contains(":"));

        // Leaving the screen lets go of the listener.
        Robolectric.buildActivity(NetworkInfoActivity.class).setup().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void distanceAndChannelByBandAndAirplaneModeRows() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WifiSecurityTest.connectWifi(true, "Office", -50, 2412);
        // Opened with no intent; the permission was granted directly above rather than through the
        // card.
        List<String> rows = rows(open(null));
        // -50 dBm at 2412 MHz gives 10^((27.55 - 67.65 + 50)/20), about 3.13. 2412 MHz is 2.4 GHz
        // channel 1.
        assertTrue(rows.containsAll(Arrays.asList("Distance=3.13 meters", "Channel=1")));
        WifiSecurityTest.connectWifi(true, "Office", -70, 2484);
        rows = rows(open(null));
        // 2484 MHz is the 2.4 GHz band's special channel 14, which sits outside the 5 MHz step
        // used by channels 1-13.
        assertTrue(rows.containsAll(Arrays.asList("Distance=30.36 meters", "Channel=14")));
        WifiSecurityTest.connectWifi(true, "Office", -70, 5825);
        // 5825 MHz is (5825-5000)/5 = channel 165.
        assertTrue(rows(open(null)).contains("Channel=165"));

        // Airplane mode, no Wi-Fi: placeholder rows only, and no cell listener.
        // The screen reads it through Settings.System, which a device redirects to Global; Robolectric does not.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        WifiSecurityTest.connectWifi(false, "Office", -70, 2412);
        // Captured before the screen opens. The assertSame below shows that opening in airplane
        // mode registered no new listener.
        PhoneStateListener lastListener = shadowOf(telephony).getListener();
        List<String> placeholders = Arrays.asList("Connection Status=Not connected", "Data Type=Unavailable",
                "Network Type=Unavailable");
        // Expected list: the "Wi-Fi Info=N/A" header, then the same three placeholders twice,
        // seven rows in all.
        List<String> expected = new ArrayList<>(Arrays.asList("Wi-Fi Info=N/A"));
        expected.addAll(placeholders);
        expected.addAll(placeholders);
        assertEquals(expected, rows(open(null)));
        assertSame(lastListener, shadowOf(telephony).getListener());
    }
}

/*
 * Builds a scrolling list of label/value rows that describe the current connection. onCreate calls
 * loadNetworkInfo, which fills the shared infoList in order: Wi‑Fi details or four placeholder
 * rows, then first-SIM subscription fields read into member strings, then cell rows added each
 * time the registered PhoneStateListener reports new signal strengths. In airplane mode, three
 * placeholder rows are added instead and no listener is created. The adapter is built over
 * infoList itself, so later rows reach the screen through setItems or through a new adapter from
 * refreshAdapter. The listener stays registered until onDestroy, and native and interstitial ad
 * calls run at start, on back and in onComplete.
 */
package com.symedor.networktester.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.symedor.networktester.R;
import com.symedor.networktester.adapter.InformationAdapter;
import com.symedor.networktester.datalayers.model.InformationModel;
import com.symedor.networktester.utils.view.CustomRecyclerView;

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.netutil.AdManager;
import app.netutil.DeviceUtils;
import app.netutil.NetworkInfoHelper;
import app.netutil.NetworkTypeResolver;
import listeners.AdCompleteListener;
import app.logging.Logger;

public class NetworkInfoActivity extends BaseActivity implements AdCompleteListener {

    /**
     * Hands this activity over as the AdCompleteListener the base class asks for, so onComplete
     * below can repeat the ad setup.
     */
    @Override
    protected AdCompleteListener getConsentCallback() {
        return this;
    }

    @BindView(R.id.rvMobileInfo)
    CustomRecyclerView rvMobileInfo;
    /**
     * Null until refreshAdapter runs. The signal callback tests it to choose between setItems and
     * building a new adapter.
     */
    private InformationAdapter adapter;
    /**
     * The one list that every step appends to and the adapter shows. Rows are never re-sorted, so
     * their order is the order of the add calls.
     */
    private ArrayList<InformationModel> infoList = new ArrayList<>();
    /**
     * Set only by applySubscriptionInfo. It stays null when the SDK is below 22, when
     * READ_PHONE_STATE is not granted, or when no active SIM is in slot 0, and the cell rows then
     * carry that null.
     */
    private String subscriptionId;

    private String simCountryIso;

    @BindView(R.id.tvScreenTitle)
    AppCompatTextView tvScreenTitle;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Like subscriptionId, this is filled only by applySubscriptionInfo.
     */
    private String roamingStatus;
    private String carrierName;
    /**
     * Where the signal callback's cell rows begin in infoList, or -1 before the first callback.
     */
    private int cellRowsStart = -1;
    /**
     * Stays null in airplane mode, and onDestroy checks for that before unregistering.
     */
    private PhoneStateListener phoneStateListener;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_cell_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. refreshAdapter does nothing while rvMobileInfo is still null.
        loadNetworkInfo();

    }


    /**
     * Loads current network information and dispatches appropriate info (Wifi / Mobile / No connection).
     */
    private void loadNetworkInfo() {
        // Show the native ad and load the interstitial ad.
        AdManager.showNativeAd(rlAds, NetworkInfoActivity.this);
        AdManager.loadInterstitialAd(NetworkInfoActivity.this);


        // If connected via Wi‑Fi, populate Wifi-related models.
        if (DeviceUtils.getActiveNetworkType(NetworkInfoActivity.this) == ConnectivityManager.TYPE_WIFI) {
            addWifiInfo();
        } else {
            // Not Wifi: add basic placeholders for Wifi-related UI fields.
            infoList.add(new InformationModel(getString(R.string.wifi_info), ""));
            infoList.add(new InformationModel(getString(R.string.connection_status), getString(R.string.not_connected)));
            infoList.add(new InformationModel(getString(R.string.data_type), getString(R.string.unavialable)));
            infoList.add(new InformationModel(getString(R.string.network_type_info), getString(R.string.unavialable)));
        }

        // Subscription fields are read before the listener starts, so the first callback can
        // already show carrier, roaming, country and id. This call may also create the adapter
        // over the rows added so far.
        loadSimSubscriptions();

        // Registered last, so cellRowsStart falls after the Wi‑Fi section. For example, with the
        // four placeholder rows the first callback sets it to 4.
        startPhoneStateListener();
    }

    /**
     * Adds Wifi related information models to infoList by reading DhcpInfo and WifiInfo.
     */
    private void addWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If the Wi‑Fi service is null, no Wi‑Fi rows are added at all, not even the header.
        if (wifiManager != null) {

            // DhcpInfo keeps each IPv4 address as an int whose lowest byte is the first octet.
            DhcpInfo dhcp = wifiManager.getDhcpInfo();

            String dns1 = null;
            try {
                dns1 = InetAddress.getByAddress(BigInteger.valueOf(Integer.reverseBytes(dhcp.dns1)).toByteArray()).getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            String dns2 = Formatter.formatIpAddress(dhcp.dns2);
            String netMask = Formatter.formatIpAddress(dhcp.netmask);
            String dhcpServer = Formatter.formatIpAddress(dhcp.serverAddress);
            String gateway = Formatter.formatIpAddress(dhcp.gateway);

            // An empty SSID shows as "<unknown>". getConnectionInfo is queried again for each
            // value read below.
            String ssid = wifiManager.getConnectionInfo().getSSID().equals("") ? "<unknown>" : wifiManager.getConnectionInfo().getSSID();
            String speed = wifiManager.getConnectionInfo().getLinkSpeed() + " Mbps";
            String frequency = String.valueOf(wifiManager.getConnectionInfo().getFrequency()).concat(" ").concat(getString(R.string.mhz));
            NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper();

            infoList.add(new InformationModel(getString(R.string.wifi_info), ""));

            infoList.add(new InformationModel(getString(R.string.wifi_name), ssid));

            // Uses the same rule as the SSID: an empty visibility string becomes "<unknown>".
            String wifiVisibility = networkInfoHelper.getWifiVisibility(wifiManager).equals("") ? "<unknown>" : networkInfoHelper.getWifiVisibility(wifiManager);
            infoList.add(new InformationModel(getString(R.string.wifi_visibility), wifiVisibility));

            InformationModel dns1Model = new InformationModel(getString(R.string.dns_1), dns1);
            InformationModel dns2Model = new InformationModel(getString(R.string.dns_2), dns2);
            InformationModel netMaskModel = new InformationModel(getString(R.string.netmask), netMask);
            InformationModel dhcpServerModel = new InformationModel(getString(R.string.dhcp_server), dhcpServer);
            InformationModel gatewayModel = new InformationModel(getString(R.string.gateway), gateway);
            InformationModel speedModel = new InformationModel(getString(R.string.wifi_speed), speed);
            InformationModel frequencyModel = new InformationModel(getString(R.string.wifi_frequency), frequency);
            InformationModel rssiModel = new InformationModel(getString(R.string.rssi), String.valueOf(wifiManager.getConnectionInfo().getRssi()).concat(" ").concat(getString(R.string.dBm)));

            // The RSSI in dBm and the frequency in MHz are read again here as ints to feed the
            // distance estimate.
            int rssi = wifiManager.getConnectionInfo().getRssi();
            int frequencyInfo = wifiManager.getConnectionInfo().getFrequency();
            double distance = networkInfoHelper.calculateDistance(rssi, frequencyInfo);
            // "###.##" keeps at most two decimals and drops trailing zeros, so 3.456 prints as
            // "3.46" and 2.0 prints as "2".
            final String distanceText = new DecimalFormat("###.##").format(distance);

            InformationModel distanceModel = new InformationModel(getString(R.string.distance), distanceText.concat(" ").concat(getString(R.string.meters)));

            // These rows follow the header, name and visibility rows, in this order.
            infoList.add(dns1Model);
            infoList.add(dns2Model);
            infoList.add(netMaskModel);
            infoList.add(dhcpServerModel);
            infoList.add(gatewayModel);
            infoList.add(speedModel);
            infoList.add(frequencyModel);
            infoList.add(rssiModel);
            infoList.add(distanceModel);

            String ipv4 = networkInfoHelper.getIpv4Address();
            String ipv6 = networkInfoHelper.getIpv6Address();
            String mac = networkInfoHelper.getMacAddress();
            String bssid = wifiManager.getConnectionInfo().getBSSID();
            int channel = networkInfoHelper.getWifiChannel(wifiManager);

            InformationModel ipv4Model = new InformationModel(getString(R.string.ip), ipv4);
            InformationModel ipv6Model = new InformationModel(getString(R.string.ipv6), ipv6);
            InformationModel macModel = new InformationModel(getString(R.string.mac), mac);
            InformationModel bssidModel = new InformationModel(getString(R.string.bssid), bssid);
            InformationModel channelModel = new InformationModel(getString(R.string.channel), String.valueOf(channel));

            infoList.add(ipv4Model);
            infoList.add(ipv6Model);
            infoList.add(macModel);
            infoList.add(bssidModel);
            infoList.add(channelModel);

            // leaseDuration is in seconds. It is turned into milliseconds as a long and formatted
            // as a UTC time of day, so 3600 s prints as "01:00:00". Using UTC keeps the local
            // offset from being added.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            String leaseText = formatter.format(dhcp.leaseDuration * 1000L);

            infoList.add(new InformationModel(getString(R.string.lease_duration), leaseText));
        }
    }

    /**
     * Starts PhoneStateListener to capture cellular signal strength and related mobile info.
     * Adds placeholder info when airplane mode is on.
     */
    private void startPhoneStateListener() {
        // In airplane mode no listener is created, so onDestroy has nothing to remove.
        if (!isAirplaneModeOn(NetworkInfoActivity.this)) {
            final TelephonyManager[] telephonyManager = new TelephonyManager[1];
            telephonyManager[0] = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // Created on the main thread, so callbacks come through the main looper, where the
            // adapter may be updated. Each call replaces the cell rows of the call before with a
            // header plus 13 rows, or 15 when an operator code is present.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    // Example with an operator code present: after the four Wi‑Fi placeholder
                    // rows, the first call sets cellRowsStart to 4 and adds 16 rows, so the size
                    // is 20. The next call clears indices 4 to 19 and rebuilds them, so the cell
                    // section never stacks. This depends on nothing else appending rows after
                    // cellRowsStart.
                    if (cellRowsStart >= 0) {
                        infoList.subList(cellRowsStart, infoList.size()).clear();
                    }
                    cellRowsStart = infoList.size();
                    NetworkInfoHelper networkInfoHelper = new NetworkInfoHelper();
                    NetworkTypeResolver networkTypeResolver = new NetworkTypeResolver();

                    infoList.add(new InformationModel(getString(R.string.cell_info), ""));

                    // Read from TelephonyManager on every call, so operator, network type and data
                    // activity refresh with each signal update. The SIM fields are the ones loaded
                    // once by loadSimSubscriptions.
                    InformationModel operatorModel = new InformationModel(getString(R.string.network_operator), telephonyManager[0].getNetworkOperatorName());

                    InformationModel carrierModel = new InformationModel(getString(R.string.first_sim_card_name), carrierName);
                    InformationModel networkTypeModel = new InformationModel(getString(R.string.network_type_info), networkTypeResolver.getNetworkTypeName(telephonyManager[0]));
                    // invokeSignalMethod is given the method name as a string. Its result is
                    // printed with String.valueOf followed by the dBm unit.
                    InformationModel signalStrengthModel = new InformationModel(getString(R.string.signal_strength_info), String.valueOf(networkInfoHelper.invokeSignalMethod(signalStrength, "getDbm")).concat(" ").concat(getString(R.string.dBm)));
                    InformationModel asuLevelModel = new InformationModel(getString(R.string.asu_level), String.valueOf(networkInfoHelper.invokeSignalMethod(signalStrength, "getAsuLevel")).concat(" ").concat(getString(R.string.asu)));


                    String dataActivity = networkInfoHelper.getDataActivityName(telephonyManager[0].getDataActivity());
                    InformationModel simCountryModel = new InformationModel(getString(R.string.first_sim_card_country_name), simCountryIso);
                    InformationModel roamingModel = new InformationModel(getString(R.string.first_sim_card_roaming), roamingStatus);
                    InformationModel dataActivityModel = new InformationModel(getString(R.string.data_activity), dataActivity);
                    InformationModel subscriptionIdModel = new InformationModel(getString(R.string.first_sim_card_subscriptionid), subscriptionId);
                    // The IPv6 row comes from getMobileIpAddress, which scans every interface, so
                    // the address shown may belong to any interface, not only mobile.
                    InformationModel ipv4Model = new InformationModel(getString(R.string.ipv4), networkInfoHelper.getIpv4Address());
                    InformationModel ipv6Model = new InformationModel(getString(R.string.ipv6), getMobileIpAddress());
                    InformationModel phoneTypeModel = new InformationModel(getString(R.string.phone_type), networkInfoHelper.getPhoneTypeName(telephonyManager[0]));
                    InformationModel internetStatusModel = new InformationModel(getString(R.string.internet_status), networkInfoHelper.getInternetStatus(NetworkInfoActivity.this));

                    infoList.add(operatorModel);
                    infoList.add(carrierModel);
                    infoList.add(networkTypeModel);
                    infoList.add(signalStrengthModel);
                    infoList.add(asuLevelModel);
                    infoList.add(simCountryModel);
                    infoList.add(roamingModel);
                    infoList.add(dataActivityModel);
                    infoList.add(subscriptionIdModel);
                    infoList.add(ipv4Model);
                    infoList.add(ipv6Model);
                    infoList.add(phoneTypeModel);
                    infoList.add(internetStatusModel);
                    // getNetworkOperator holds the MCC followed by the MNC, so "310260" gives MCC
                    // "310" and MNC "260". An empty or null value adds neither row.
                    String operator = telephonyManager[0].getNetworkOperator();
                    if (!TextUtils.isEmpty(operator)) {
                        InformationModel mccModel = new InformationModel(getString(R.string.mcc), operator.substring(0, 3).concat(" ").concat("(").concat(getString(R.string.mobile_country_code)).concat(")"));
                        InformationModel mncModel = new InformationModel(getString(R.string.Mnc), operator.substring(3).concat(" ").concat("(").concat(getString(R.string.mobile_network_code)).concat(")"));

                        infoList.add(mccModel);
                        infoList.add(mncModel);
                    }

                    // The adapter is not created yet when no SIM info could be read.
                    if (adapter != null) {
                        adapter.setItems(infoList);
                    } else {
                        // Reached when the SIM step built no adapter, for example on SDK below 22,
                        // without READ_PHONE_STATE, or with no slot-0 SIM.
                        refreshAdapter();
                    }
                }
            };

            // If the telephony service is null, the listener exists but is never registered, so no
            // cell rows appear.
            if (telephonyManager[0] != null) {
                // One call with both events: a second listen call would replace the first one's.
                telephonyManager[0].listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                        | PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR);
            }
        } else {
            addNoConnectionInfo();
        }
    }

    /**
     * Reads the first SIM's subscription info (country ISO, roaming status, carrier name, subscription id).
     */
    private void loadSimSubscriptions() {
        // SubscriptionManager needs API 22. Below that, no SIM field is set and no adapter is
        // built here, which leaves that to the first signal callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());

            // Without READ_PHONE_STATE, this returns before creating an adapter as well.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // With no active SIM, the adapter is built now over the rows added so far.
            if ((subscriptionInfoList == null) || (subscriptionInfoList.isEmpty())) {
                refreshAdapter();
                return;
            }

            // Only the SIM in slot 0 is used.
            for (final SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                // Each slot-0 entry is applied in turn, so the last one wins. With no slot-0
                // entry, no adapter is built here.
                if (subscriptionInfo.getSimSlotIndex() == 0) {
                    applySubscriptionInfo(subscriptionInfo);
                }
            }
        }
    }

    /**
     * Stores SubscriptionInfo data and refreshes the adapter.
     *
     * @param subscriptionInfo the SubscriptionInfo object for a SIM
     */
    private void applySubscriptionInfo(SubscriptionInfo subscriptionInfo) {
        // refreshAdapter runs whether or not this version check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A getDataRoaming value of 0 gives the disable text; any other value gives the
            // enables text.
            roamingStatus = (subscriptionInfo.getDataRoaming() == 0) ? getString(R.string.disable) : getString(R.string.enables);
            simCountryIso = subscriptionInfo.getCountryIso();
            // String.valueOf turns a null carrier name into the text "null".
            carrierName = String.valueOf(subscriptionInfo.getCarrierName());
            subscriptionId = String.valueOf(subscriptionInfo.getSubscriptionId());
        }
        refreshAdapter();
    }

    /**
     * Creates the RecyclerView adapter and shows the loading state.
     */
    private void refreshAdapter() {
        // Each call makes a new adapter over the same infoList and replaces the old one. While
        // rvMobileInfo is null, nothing happens and adapter keeps its old value.
        if (rvMobileInfo != null) {
            showLoading();
            adapter = new InformationAdapter(infoList, NetworkInfoActivity.this);
            rvMobileInfo.setAdapter(adapter);
        }
    }

    /**
     * Displays the loading empty view while data is being fetched.
     */
    private void showLoading() {
        rvMobileInfo.setEmptyView(llEmptyViewMain);
        rvMobileInfo.setEmptyData("Loading...", true);
    }

    /**
     * Adds placeholder models when airplane mode is on.
     */
    private void addNoConnectionInfo() {
        // These rows are appended after whatever loadNetworkInfo already added. The adapter is
        // then built here, because no signal callback will arrive to build it.
        infoList.add(new InformationModel(getString(R.string.connection_status), getString(R.string.not_connected)));
        infoList.add(new InformationModel(getString(R.string.data_type), getString(R.string.unavialable)));
        infoList.add(new InformationModel(getString(R.string.network_type_info), getString(R.string.unavialable)));
        refreshAdapter();
    }

    /**
     * Checks whether airplane mode is enabled.
     *
     * @param context current context
     * @return true if airplane mode is on
     */
    private boolean isAirplaneModeOn(Context context) {
        // The value is read through Settings.System with a default of 0, so an unset value counts
        // as off and any non-zero value counts as on.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected void onDestroy() {
        // Unregistered, so the telephony service no longer holds this screen.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Runs the ad hook before going back.
     */
    @Override
    public void onBackPressed() {
        // The interstitial call runs before the inherited back handling.
        AdManager.showInterstitialAd(NetworkInfoActivity.this);
        super.onBackPressed();
    }

    /**
     * Returns the first non-loopback IPv6 address of any network interface.
     *
     * @return IP address string or empty string on failure
     */
    public String getMobileIpAddress() {
        // Loopback and IPv4 addresses are skipped, but link-local fe80 addresses qualify. Any
        // exception, including a null interface enumeration reaching Collections.list, is logged,
        // and "" is returned.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet6Address) {
                        // For example, "fe80::1%wlan0" becomes "fe80::1".
                        String sAddr = addr.getHostAddress();
                        // Strip the IPv6 scope id after '%'
                        return sAddr.split("%")[0];
                    }
                }
            }
        } catch (Exception ex) {
            Logger.log("getMobileIPAddress", String.valueOf(ex.getMessage()));
        }
        return "";
    }

    /**
     * Back button click handler.
     */
    @OnClick(R.id.ivBack)
    public void onClick() {
        // ivBack's clicks reach this method through the debounced listener that the binding class
        // attaches.
        onBackPressed();
    }

    /**
     * Repeats the ad calls made at the start of loadNetworkInfo.
     */
    @Override
    public void onComplete() {
        AdManager.showNativeAd(rlAds, NetworkInfoActivity.this);
        AdManager.loadInterstitialAd(NetworkInfoActivity.this);
    }
}

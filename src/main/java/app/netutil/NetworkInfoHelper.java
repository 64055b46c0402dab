package app.netutil;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.symedor.networktester.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import app.logging.Logger;

/**
 * Values for NetworkInfoActivity's Wi-Fi and cell rows. Text results are never null; "" means
 * the value could not be read.
 */
public class NetworkInfoHelper {
    /**
     * Returned by invokeSignalMethod when the method can't be called, the same marker the platform
     * uses for a signal value it does not have.
     */
    public static final int UNAVAILABLE = Integer.MAX_VALUE;

    /**
     * "Hidden" when the connected network does not broadcast its name, otherwise "Visible".
     */
    public String getWifiVisibility(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) return "";
        return info.getHiddenSSID() ? "Hidden" : "Visible";
    }

    /**
     * Distance in metres from the free-space path loss: d = 10 ^ ((27.55 - 20 log10(f) + |rssi|) / 20),
     * with f in MHz and rssi in dBm. Example: -50 dBm at 2412 MHz is about 3.1 m.
     */
    public double calculateDistance(int rssiDbm, int frequencyMhz) {
        double exponent = (27.55 - (20 * Math.log10(frequencyMhz)) + Math.abs(rssiDbm)) / 20.0;
        return Math.pow(10.0, exponent);
    }

    public String getIpv4Address() {
        return firstAddress(true);
    }

    public String getIpv6Address() {
        return firstAddress(false);
    }

    /**
     * The Wi-Fi interface's (wlan0) MAC address, else the first other one found, as AA:BB:CC:DD:EE:FF.
     */
    public String getMacAddress() {
        String mac = "";
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardware = intf.getHardwareAddress();
                if (intf.isLoopback() || hardware == null || hardware.length == 0) continue;
                StringBuilder text = new StringBuilder();
                for (byte b : hardware) {
                    if (text.length() > 0) text.append(':');
                    text.append(String.format(Locale.US, "%02X", b));
                }
                if ("wlan0".equals(intf.getName())) return text.toString();
                if (mac.isEmpty()) mac = text.toString();
            }
        } catch (Exception e) {
            Logger.log("getMacAddress", String.valueOf(e.getMessage()));
        }
        return mac;
    }

    /**
     * Channel number of the connected network from its frequency, or -1 for an unknown frequency.
     * 2.4 GHz: (f - 2407) / 5, and 2484 MHz is channel 14; 5 GHz: (f - 5000) / 5; 6 GHz: (f - 5950) / 5,
     * and 5935 MHz is channel 2.
     */
    public int getWifiChannel(WifiManager wifiManager) {
        int frequency = wifiManager.getConnectionInfo().getFrequency();
        if (frequency == 2484) return 14;
        if (frequency >= 2412 && frequency < 2484) return (frequency - 2407) / 5;
        if (frequency >= 5000 && frequency < 5925) return (frequency - 5000) / 5;
        if (frequency == 5935) return 2;
        if (frequency > 5950 && frequency <= 7125) return (frequency - 5950) / 5;
        return -1;
    }

    /**
     * Calls a no-argument int getter of SignalStrength by name (getDbm, getAsuLevel are hidden
     * before API 29), or gives UNAVAILABLE when that fails.
     */
    public int invokeSignalMethod(SignalStrength signalStrength, String methodName) {
        try {
            return (Integer) SignalStrength.class.getMethod(methodName).invoke(signalStrength);
        } catch (Exception e) {
            Logger.log("invokeSignalMethod", methodName + ": " + e);
            return UNAVAILABLE;
        }
    }

    public String getDataActivityName(int dataActivity) {
        switch (dataActivity) {
            case TelephonyManager.DATA_ACTIVITY_NONE:
                return "None";
            case TelephonyManager.DATA_ACTIVITY_IN:
                return "In";
            case TelephonyManager.DATA_ACTIVITY_OUT:
                return "Out";
            case TelephonyManager.DATA_ACTIVITY_INOUT:
                return "In/Out";
            case TelephonyManager.DATA_ACTIVITY_DORMANT:
                return "Dormant";
            default:
                return "Unknown";
        }
    }

    public String getPhoneTypeName(TelephonyManager telephonyManager) {
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return "None";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "Unknown";
        }
    }

    public String getInternetStatus(Context context) {
        return context.getString(DeviceUtils.isInternetConnected(context) ? R.string.connected : R.string.not_connected);
    }

    /**
     * First non-loopback address of the wanted family over all interfaces, without an IPv6 scope id
     * ("fe80::1%wlan0" gives "fe80::1").
     */
    private String firstAddress(boolean ipv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == ipv4) {
                        return addr.getHostAddress().split("%")[0];
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("firstAddress", String.valueOf(e.getMessage()));
        }
        return "";
    }
}

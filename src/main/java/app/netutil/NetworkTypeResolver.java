/*
 * Maps the telephony manager's current network type to a short name, checking it against each
 * listed constant in turn; unknown and unlisted types give null.
 */
package app.netutil;

import android.telephony.TelephonyManager;

public class NetworkTypeResolver {
    /**
     * Takes the manager from the caller and keeps no state, so each call reads the type afresh.
     */
    public String getNetworkTypeName(TelephonyManager tm) {
        int networkType = tm.getNetworkType();
        // Null here means "no recognised name", the same as the fall-through at the end, so
        // callers cannot tell an unknown type from an unlisted one.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            return null;
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_HSPA) {
            return "HSPA";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
            return "EDGE";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
            return "EHRPD";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
            return "EVDO_0";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
            return "EVDO_A";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
            return "EVDO_B";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
            return "GPRS";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
            return "HSDPA";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
            return "UMTS";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            return "LTE";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_IDEN) {
            return "IDEN";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_HSUPA) {
            return "HSUPA";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
            return "HSPAP";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
            return "CDMA";
        }
        if (networkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
            return "1xRTT";
        }
        // Types not checked above, such as NR, GSM or IWLAN, reach this line and also yield null.
        return null;
    }
}

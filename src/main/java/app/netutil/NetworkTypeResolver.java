package app.netutil;

import android.telephony.TelephonyManager;

public class NetworkTypeResolver {
    /**
     * Maps TelephonyManager network type codes 1 to 15 to names. Code 0 (unknown) and any other
     * code, newer types included, return null, so callers must handle null.
     */
    public String getNetworkTypeName(TelephonyManager tm) {
        int networkType = tm.getNetworkType();
        if (networkType == 0) {
            return null;
        }
        if (networkType == 10) {
            return "HSPA";
        }
        if (networkType == 2) {
            return "EDGE";
        }
        if (networkType == 14) {
            return "EHRPD";
        }
        if (networkType == 5) {
            return "EVDO_0";
        }
        if (networkType == 6) {
            return "EVDO_A";
        }
        if (networkType == 12) {
            return "EVDO_B";
        }
        if (networkType == 1) {
            return "GPRS";
        }
        if (networkType == 8) {
            return "HSDPA";
        }
        if (networkType == 3) {
            return "UMTS";
        }
        if (networkType == 13) {
            return "LTE";
        }
        if (networkType == 11) {
            return "IDEN";
        }
        if (networkType == 9) {
            return "HSUPA";
        }
        if (networkType == 15) {
            return "HSPAP";
        }
        if (networkType == 4) {
            return "CDMA";
        }
        if (networkType == 7) {
            return "1xRTT";
        }
        return null;
    }
}

package netutil;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class WifiSettingsHelper {
    /**
     * MainActivity.onActivityResult resumes its pending flow (pendingAction) under this code.
     */
    public static final int WIFI_SETTINGS_REQUEST_CODE = 22;

    /**
     * Opens the system Wi-Fi settings; with resumeOnReturn the caller gets onActivityResult when
     * the user comes back, so the flow that needed Wi-Fi checks it again.
     */
    public static void openWifiSettings(Activity activity, boolean resumeOnReturn) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (resumeOnReturn) {
            activity.startActivityForResult(intent, WIFI_SETTINGS_REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }
}

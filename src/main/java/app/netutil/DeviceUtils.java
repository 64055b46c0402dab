/*
 * Static helpers for the app's screens: device and network facts, and system actions. Byte counts
 * become rounded KB, MB or GB values. Connectivity, Wi-Fi and location state are read from system
 * services, and intents open settings, the Play Store, the share sheet or the splash screen. The
 * location-settings check is asynchronous: requestLocationSettings starts it, and
 * handleLocationSettingsResult may show the system resolution dialog, whose outcome reaches the
 * calling activity under the given request code. updateScreenSize writes the display size into
 * AppGlobals, where DialogHelper reads it to size its dialogs; the class keeps no fields of its
 * own.
 */
package app.netutil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.symedor.networktester.R;
import com.symedor.networktester.activities.SplashActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DeviceUtils {
    /**
     * Divides by 1024 and rounds to two decimals by formatting and reparsing: 1536 bytes gives
     * 1.5, and 1000 bytes (0.9765625) gives 0.98. Locale.US keeps the decimal point a dot, which
     * Double.parseDouble needs; any exception yields the sentinel -1.0.
     */
    public static Double bytesToKb(long bytes) {
        try {
            return Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(bytes / 1024.0d)));
        } catch (Exception e) {
            return Double.valueOf(-1.0d);
        }
    }

    /**
     * Same rounding with 1024 × 1024 = 1048576 bytes per MB; 1,500,000 bytes is 1.430511… and
     * comes back as 1.43.
     */
    public static Double bytesToMb(long bytes) {
        try {
            return Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(bytes / 1048576.0d)));
        } catch (Exception e) {
            return Double.valueOf(-1.0d);
        }
    }

    /**
     * Same rounding with 1024³ bytes per GB; 3,221,225,472 bytes gives 3.0, and -1.0 again marks a
     * failed conversion.
     */
    public static Double bytesToGb(long bytes) {
        try {
            return Double.parseDouble(String.format(Locale.US, "%.2f", Double.valueOf(bytes / 1.073741824E9d)));
        } catch (Exception e) {
            return Double.valueOf(-1.0d);
        }
    }

    /**
     * Usage access is an app-op, so it is checked through AppOpsManager for this process's uid and
     * this package rather than as a runtime permission.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
        // MODE_DEFAULT and the other modes all count as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Only builds the intent; the caller decides whether to start it directly or wrap it, for
     * example as the tap target passed to showNotification.
     */
    public static Intent createSplashIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed to launch from a non-activity context. Together with CLEAR_TASK, it
        // replaces any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The boolean extra, keyed by AppGlobals.launchedFromNotifExtra, is always set to true
        // here.
        intent.putExtra(AppGlobals.launchedFromNotifExtra, true);
        return intent;
    }

    /**
     * Starts an asynchronous check of whether device settings satisfy a high-accuracy request with
     * a 10 s interval and a 5 s fastest interval. The answer arrives in the completion listener,
     * and if the user must change settings, the activity later gets the outcome in
     * onActivityResult under settingsRequestCode.
     */
    public static void requestLocationSettings(final Activity activity, final int settingsRequestCode) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> completedTask) {
                // Runs when the check has finished, whether it succeeded or failed.
                DeviceUtils.handleLocationSettingsResult(activity, settingsRequestCode, completedTask);
                // The client holds the activity, so it is let go once the check has answered.
                googleApiClient.disconnect();
            }
        });
    }

    /**
     * Reads this app's own uid from its package info; the int uid is widened to long, and
     * NameNotFoundException is passed on to the caller.
     */
    public static long getAppUid(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
        return ai.uid;
    }

    // Minutes until 9:00 today, until 21:00 once 9:00 has passed, or until 9:00 tomorrow after 21:00
    public static long minutesUntilActiveWindow() {
        // Three Calendar instances start at the current time; two are moved to 9:00:00 and
        // 21:00:00 today while keeping the current milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar dayStart = Calendar.getInstance();
        Calendar dayEnd = Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 9);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayEnd.set(Calendar.HOUR_OF_DAY, 21);
        dayEnd.set(Calendar.MINUTE, 0);
        dayEnd.set(Calendar.SECOND, 0);
        Date nowDate = now.getTime();
        Date dayStartDate = dayStart.getTime();
        Date dayEndDate = dayEnd.getTime();
        // At 07:40 this difference is already positive, giving 80 minutes to 9:00; at 20:30 it is
        // negative, so the 21:00 target is used and gives 30.
        long milliSeconds = dayStartDate.getTime() - nowDate.getTime();
        // A difference of exactly 0 counts as passed, so a time right on 9:00 moves on to the
        // 21:00 target.
        if (milliSeconds <= 0) {
            milliSeconds = dayEndDate.getTime() - nowDate.getTime();
        }
        // Example: at 22:15 both targets lie behind, and 9:00 tomorrow is 10 h 45 min ahead, so
        // 645 is returned.
        if (milliSeconds <= 0) {
            // Past 21:00 the next window is 9:00 tomorrow.
            dayStart.add(Calendar.DATE, 1);
            // getTimeInMillis recomputes after add, so Calendar handles the rollover at month and
            // year ends.
            milliSeconds = dayStart.getTimeInMillis() - nowDate.getTime();
        }
        // toMinutes truncates, so a target 59 seconds away returns 0.
        return TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
    }

    /**
     * Returns the type constant that NetworkInfo.getType reports for the active network.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.getType();
            }
            // Both a missing active network and a missing connectivity service give 0.
            return 0;
        }
        return 0;
    }

    /**
     * True when an active network is connected or still connecting. The service is looked up from
     * the application context first and, if that throws, from the given context; any exception in
     * either step ends in false.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm;
        boolean connectivity;
        try {
            cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
        try {
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.isConnectedOrConnecting()) {
                        connectivity = true;
                    } else {
                        connectivity = false;
                    }
                    return connectivity;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any mode other than off counts as enabled, whichever accuracy level it selects.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            // The setting is read by its raw key. getInt without a default throws
            // SettingNotFoundException when the key is absent, which leaves locationMode at 0.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A missing setting also counts as off.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing manager or a switched-off radio returns false before connectivity is queried.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The radio being on is not enough; the Wi-Fi network must also be connected.
        NetworkInfo mWifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * Receives the finished settings check. getResult rethrows a failed check as ApiException, and
     * its status code picks the response.
     */
    private static void handleLocationSettingsResult(Activity activity, int settingsRequestCode, Task<LocationSettingsResponse> task) {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException exception) {
            switch (exception.getStatusCode()) {
                // RESOLUTION_REQUIRED shows the system dialog for changing settings. Success and
                // every other status code leave things unchanged.
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Both the cast and the start of the system dialog can fail; either
                        // failure ends the method with no further action.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        resolvable.startResolutionForResult(activity, settingsRequestCode);
                        return;
                    } catch (IntentSender.SendIntentException | ClassCastException e) {
                        return;
                    }
            }
        }
    }

    /**
     * Opens this app's details page in system settings. A positive requestCode uses
     * startActivityForResult, so the activity hears back when the user returns; 0 or a negative
     * value starts it without a result.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openPlayStore(Context context) {
        // The market scheme targets an installed store app. When no activity handles it,
        // ActivityNotFoundException leads to the web page for the same package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Opens the store in a new task and document, and NO_HISTORY keeps it off the back stack
        // once the user leaves it.
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Stores the default display's size in pixels in AppGlobals, where DialogHelper reads
     * screenWidth to size its dialogs. Without a window manager the stored values stay as they
     * were.
     */
    @TargetApi(13)
    public static void updateScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppGlobals.screenWidth = size.x;
        AppGlobals.screenHeight = size.y;
    }

    public static void shareText(Context context, String textToShare) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Two newlines and the app's Play Store web link are appended to the caller's text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.setType("text/plain");
        // The chooser asks the user to pick a target app on every share instead of going straight
        // to a default handler.
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Posts a notification on channelId under notifId; posting again with the same notifId
     * replaces the earlier one. Tapping it starts the given intent through a PendingIntent with
     * request code 0.
     */
    public static void showNotification(Context context, String channelId, int notifId, String title, String textToBeSet, Intent intent) {
        PendingIntent mPendingIntent;
        NotificationChannel notificationChannel;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_IMMUTABLE is required from API 31.
            mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below API 31 the PendingIntent is one-shot, so it can be sent only once.
            mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        // The default notification sound and the app's primary colour are looked up before the
        // builder is set up.
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        // Channels exist from API 26. The channel's name and description both come from
        // R.string.scheduled_notification, whatever channelId is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its user-set behaviour unchanged.
            notificationChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(context.getString(R.string.scheduled_notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setContentTitle(title).setContentText(textToBeSet);
        // BigTextStyle shows the full text when the notification is expanded; collapsed, only the
        // content text line shows.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(textToBeSet));
        // Auto-cancel removes the notification once it is tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(sound);
        // On API 26+ the channel's settings decide sound and vibration.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setColor(colorPrimary);
        mBuilder.setContentIntent(mPendingIntent);
        notificationManager.notify(notifId, mBuilder.build());
    }

    /**
     * True when the installer package name contains any entry of the list as a substring. The
     * single-word entries therefore match any installer whose name includes them, and a null
     * installer, as for a sideloaded build, gives false.
     */
    public static boolean isInstalledFromStore(Context context) {
        List<String> playStorePackageNames = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback", "com.sec.android.app.samsungapps", "com.realmestore.app", "com.amazon.venezia", "vivo", "xiaomi", "com.heytap.market"));
        PackageManager pm = context.getPackageManager();
        String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            for (String playStorePackageName : playStorePackageNames) {
                if (installerPackageName.contains(playStorePackageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}

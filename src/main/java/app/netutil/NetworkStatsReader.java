/*
 * Reads per-app and total byte counts from NetworkStatsManager summaries for a time range, and
 * only on API 23 (M) and above. getAppTrafficList walks the summary buckets of one network type,
 * merges buckets that share a UID, and labels each UID through the PackageManager helpers
 * findPackageInfoByUid and getAppIconName. getMobileTraffic, getWifiTraffic and getTotalTraffic
 * instead add every bucket's received and sent bytes into one RxTxModel. Every query goes through
 * the statsManager given to the constructor, and each NetworkStats is closed after its buckets are
 * read.
 */
package app.netutil;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.symedor.networktester.datalayers.model.AppIconNameModel;
import com.symedor.networktester.datalayers.model.AppTrafficModel;
import com.symedor.networktester.datalayers.model.RxTxModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkStatsReader {

    /**
     * Used by every query method below, so it must be set before any of them runs on API 23 or
     * higher.
     */
    NetworkStatsManager statsManager;

    public NetworkStatsReader(NetworkStatsManager statsManager) {
        this.statsManager = statsManager;
    }

    /**
     * Returns one AppTrafficModel per labeled UID, with bytes summed over the interval on the
     * chosen network. Mobile queries pass subscriberId and Wi-Fi queries pass an empty one. The
     * list is empty below API 23 and null if the stats service throws RemoteException. The list is
     * typed as Object, but this method only adds AppTrafficModel items.
     */
    public ArrayList<Object> getAppTrafficList(boolean isMobile, Context context, long startTime, long endTime, String subscriberId) {
        ArrayList<Object> data = new ArrayList<>();
        try {
            NetworkStats queryDetails = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isMobile) {
                    queryDetails = statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, endTime);
                } else {
                    queryDetails = statsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
                }
                if (queryDetails != null) {
                    do {
                        AppTrafficModel trafficModel = new AppTrafficModel();
                        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                        queryDetails.getNextBucket(bucket);

                        trafficModel.setUid(bucket.getUid());

                        boolean addNewEntry = true;

                        // The summary can return several buckets for one UID. Their bytes are
                        // added to the existing entry, and addNewEntry is cleared so no second
                        // entry is made for that UID.
                        for (int i = 0; i < data.size(); i++) {

                            if (data.get(i) instanceof AppTrafficModel) {
                                if (((AppTrafficModel)data.get(i)).getUid() == bucket.getUid()) {
                                    ((AppTrafficModel)data.get(i)).setAppMobileRxBytes(((AppTrafficModel)data.get(i)).getAppMobileRxBytes() + bucket.getRxBytes());

                                    ((AppTrafficModel)data.get(i)).setAppMobileTxBytes(((AppTrafficModel)data.get(i)).getAppMobileTxBytes() + bucket.getTxBytes());

                                    addNewEntry = false;
                                }
                            }
                        }

                        // Skip traffic of removed apps
                        if (bucket.getUid() == NetworkStats.Bucket.UID_REMOVED) {
                            addNewEntry = false;
                        }

                        if (addNewEntry) {

                            // Several packages can share one UID. When packages are returned, the
                            // entry ends up with the package name, app name and icon of the last
                            // one.
                            final String[] packages = context.getPackageManager().getPackagesForUid(bucket.getUid());

                            if (packages != null) {
                                List<String> names = Arrays.asList(packages);
                                String appPackages = "";
                                for (String name : names) {
                                    trafficModel.setAppPackageName(name);

                                    // Comparing indexOf with the last position means the label
                                    // lookup runs once per UID. Example: packages [a, b] give
                                    // package name b, and the name and icon of b.
                                    if (names.indexOf(name) == (names.size() - 1)) {
                                        appPackages = appPackages + name;

                                        // For App Name and Icon
                                        AppIconNameModel appIconNameModel = getAppIconName(name, context);

                                        if (appIconNameModel != null) {
                                            trafficModel.setAppName(appIconNameModel.getAppName());
                                            trafficModel.setAppIcon(appIconNameModel.getAppIcon());
                                        } else {
                                            // Used when the last package has no ApplicationInfo,
                                            // so getAppIconName returned null.
                                            trafficModel.setAppName("Unknown");
                                        }
                                    } else {
                                        appPackages = appPackages + name + ",";
                                    }
                                }
                            } else {
                                // For dhcp
                                if (bucket.getUid() == 1014) {
                                    trafficModel.setAppName("dhcp");
                                    trafficModel.setAppPackageName("dhcp");
                                } else if (bucket.getUid() == NetworkStats.Bucket.UID_TETHERING) {// For Tethering
                                    trafficModel.setAppName("Tethering");
                                    trafficModel.setAppPackageName("Tethering");
                                } else if (bucket.getUid() == 0) {
                                    // UID 0 gets no entry. Inside a do-while, continue jumps to
                                    // the hasNextBucket test, so the loop goes on with the next
                                    // bucket.
                                    continue;
                                } else {
                                    // No packages for this uid, so look it up among the installed packages
                                    final PackageInfo packageInfo = findPackageInfoByUid(bucket.getUid(), context);

                                    // If no installed package owns the UID, the name and package
                                    // stay unset and the check below drops the bucket. A later
                                    // bucket with the same UID is then looked up again, because no
                                    // entry exists for it to merge into.
                                    if (packageInfo != null) {
                                        trafficModel.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                                        trafficModel.setAppPackageName(packageInfo.packageName);
                                    }
                                }
                            }

                            trafficModel.setUid(bucket.getUid());
                            // The first bucket starts the entry's counts, and later buckets of the
                            // same UID are added by the merge loop above. Wi-Fi queries also store
                            // their counts in these mobile fields.
                            trafficModel.setAppMobileRxBytes(bucket.getRxBytes());
                            trafficModel.setAppMobileTxBytes(bucket.getTxBytes());

                            // Only entries with both a name and a package name are kept, so an
                            // unlabeled UID never reaches the list or the merge loop.
                            if (!TextUtils.isEmpty(trafficModel.getAppName()) && !TextUtils.isEmpty(trafficModel.getAppPackageName())) {
                                data.add(trafficModel);
                            }
                        }

                    } while (queryDetails.hasNextBucket());
                    queryDetails.close();
                }
            }
            return data;
        } catch (RemoteException e) {
            return null;
        }
    }


    /**
     * Scans every installed package and returns the first one whose application UID matches, or
     * null. getAppTrafficList calls it only when getPackagesForUid returned null, so each such UID
     * costs one full package listing.
     */
    public  PackageInfo findPackageInfoByUid(int uid, Context context) {
        PackageManager manager = context.getPackageManager();

        final List<PackageInfo> installedPackages = manager.getInstalledPackages(0);

        for (int i = 0; i < installedPackages.size(); i++) {
            final PackageInfo p = installedPackages.get(i);
            if (uid == p.applicationInfo.uid) {
                return p;
            }
        }
        return null;
    }

    /**
     * Returns the label and icon of a package, or null when getApplicationInfo throws
     * NameNotFoundException and applicationInfo stays null, so callers must check for null.
     */
    public AppIconNameModel getAppIconName(String packageName, Context context) {

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        AppIconNameModel iconNameModel = new AppIconNameModel();

        if (applicationInfo != null) {
            iconNameModel.setAppIcon(applicationInfo.loadIcon(packageManager));
            iconNameModel.setAppName(String.valueOf(applicationInfo.loadLabel(packageManager)));
            return iconNameModel;
        } else {
            return null;
        }
    }

    /**
     * Adds received and sent bytes over all mobile summary buckets for the subscriber reported by
     * TelephonyManager. Below API 23, or on RemoteException, the model is returned without any
     * counts set.
     */
    public RxTxModel getMobileTraffic(long startTime, long endTime, Context mContext) {
        RxTxModel usageData = new RxTxModel();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String subscriberId = null;
                try {
                    // getSubscriberId can throw SecurityException without the needed permission.
                    // The catch then leaves subscriberId null and the query still runs. A null
                    // manager gives an empty ID instead.
                    subscriberId = (manager != null) ? manager.getSubscriberId() : "";
                }catch (SecurityException s){
                    s.getMessage();
                }
                NetworkStats stats = statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, endTime);
                // Example: buckets of 100 rx / 40 tx and 50 rx / 10 tx give mobileRx 150 and
                // mobileTx 50.
                long mobileRx = 0, mobileTx = 0;
                if (stats != null) {
                    do {
                        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                        stats.getNextBucket(bucket);

                        mobileRx += bucket.getRxBytes();
                        mobileTx += bucket.getTxBytes();

                    } while (stats.hasNextBucket());

                    usageData.setRxBytes(mobileRx);
                    usageData.setTxBytes(mobileTx);
                    stats.close();
                }
            }

        } catch (RemoteException e) {
            return usageData;
        }
        return usageData;
    }

    /**
     * Does the same summing as getMobileTraffic but over Wi-Fi, with an empty subscriber ID, so it
     * needs no Context.
     */
    public RxTxModel getWifiTraffic(long startTime, long endTime) {

        RxTxModel usageData = new RxTxModel();

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkStats stats = statsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
                long wifiRx = 0, wifiTx = 0;
                if (stats != null) {
                    do {
                        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                        stats.getNextBucket(bucket);

                        wifiRx += bucket.getRxBytes();
                        wifiTx += bucket.getTxBytes();

                    } while (stats.hasNextBucket());

                    usageData.setRxBytes(wifiRx);
                    usageData.setTxBytes(wifiTx);

                    stats.close();
                }
            }

        } catch (RemoteException e) {
            return usageData;
        }
        return usageData;
    }


    /**
     * Adds Wi-Fi and mobile bytes into one total. The subscriber ID is read before the version
     * check, with the same null-on-SecurityException handling as getMobileTraffic.
     */
    public RxTxModel getTotalTraffic(long startTime, long endTime, Context mContext) {


        RxTxModel usageData = new RxTxModel();

        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = null;
        try {
            subscriberId = (manager != null) ? manager.getSubscriberId() : "";
        }catch (SecurityException s){
            s.getMessage();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both summaries are opened before either is read. The two loops share totalRx and
                // totalTx, so for example 300 Wi-Fi rx bytes plus 200 mobile rx bytes give 500.
                NetworkStats stats = statsManager.querySummary(ConnectivityManager.TYPE_WIFI, "", startTime, endTime);
                NetworkStats statsCell = statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, endTime);
                long totalRx = 0, totalTx = 0;
                if (stats != null) {
                    do {
                        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                        stats.getNextBucket(bucket);

                        totalRx += bucket.getRxBytes();
                        totalTx += bucket.getTxBytes();

                    } while (stats.hasNextBucket());

                    stats.close();
                }

                if (statsCell != null) {
                    do {
                        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                        statsCell.getNextBucket(bucket);

                        totalRx += bucket.getRxBytes();
                        totalTx += bucket.getTxBytes();

                    } while (statsCell.hasNextBucket());
                    statsCell.close();
                }

                // These are set even when both summaries are null, which gives totals of zero.
                usageData.setRxBytes(totalRx);
                usageData.setTxBytes(totalTx);
            }

        } catch (RemoteException e) {
            return usageData;
        }
        return usageData;
    }

}

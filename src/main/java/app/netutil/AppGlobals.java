/*
 * App-wide static values: an intent-extra key, the cached screen size, a launch flag and a file
 * name.
 */
package app.netutil;

public class AppGlobals {
    public static String launchedFromNotifExtra = "launchedFromNotif";
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static boolean isAppLaunched = false;
    static String adDataFileName = "adDataFile";
}

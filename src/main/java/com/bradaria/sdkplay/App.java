/*
 * Holds process-wide static state: configuration strings, an IWXAPI handle and the Application
 * passed in at startup. setApplication must run first, since getApplication returns null and
 * isAppInBackground returns false until it has.
 */
package com.bradaria.sdkplay;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.bradaria.sdkplay.config.Strings;
import com.tencent.mm.opensdk.openapi.IWXAPI;

@SuppressLint("StaticFieldLeak")
public class App {

    /**
     * These start as empty strings rather than null, unlike sdkVersion and wxApi.
     */
    public static String serverUrl = "";
    public static String channelId = "";
    public static String gameId = "";
    public static String sdkVersion;
    public static IWXAPI wxApi;

    public static Context getApplication() {
        return application;
    }

    /**
     * The Application is stored before Strings.load() runs, so anything that load reads through
     * getApplication() already sees it.
     */
    public static void setApplication(Application application) {
        App.application = application;
        Strings.load();
    }

    private static Application application;
    private static boolean foreground = false;

    private static void setForeground(boolean foreground) {
        App.foreground = foreground;
    }

    private static boolean getForeground() {
        return App.foreground;
    }

    //返回应用的前后台
    // true when this app's process reports the cached (background) importance
    public static boolean isAppInBackground() {
        // Returns false when no Application is set, when no running process matches the package
        // name, or when any exception is thrown.
        try {
            ActivityManager manager = null;
            if (null != application) {
                manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                    if (appProcess.processName.equals(application.getPackageName())) {
                        return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}

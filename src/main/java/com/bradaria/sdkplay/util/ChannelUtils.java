/*
 * Reads the channel id from the app manifest's meta-data under BRADARIA_CHANNEL, returning "" when
 * the key is absent.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取应用清单中 meta-data "BRADARIA_CHANNEL" 的值。
 */
public final class ChannelUtils {

    private static final String CHANNEL_KEY = "BRADARIA_CHANNEL";

    /**
     * @return 渠道号，清单中没有时为 ""
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf turns non-text meta-data into text. For example, a manifest value
                // of 12 is stored as an Integer and returned as "12".
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return "";
    }
}

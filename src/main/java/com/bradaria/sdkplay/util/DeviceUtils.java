/*
 * Device details: a random id kept in private SharedPreferences and reused across calls, the model
 * name, and conversion from dp to pixels.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * 设备信息
 */
public final class DeviceUtils {

    private static final String UUID_PREFS = "bradaria_device";
    private static final String UUID_KEY = "device_uuid";

    /**
     * 本设备的唯一标识：第一次调用时生成并保存，以后一直返回同一个值。
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(UUID_PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(UUID_KEY, "");
        // An empty stored value counts as missing, so a new random UUID is made and written with
        // commit() before it is returned. synchronized stops two first-time callers from each
        // saving a different id.
        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(UUID_KEY, uuid).commit();
        }
        return uuid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5
        // rather than a truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

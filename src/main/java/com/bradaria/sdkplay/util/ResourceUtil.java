/*
 * Finds resource ids by name and type through Resources.getIdentifier in the app's own package.
 * The alias methods all lead to getResourceId. The class also holds one static click timer, shared
 * by every caller, and a check on user names.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * 按名称查找资源：SDK 的资源与游戏一起打包，编号只能在运行时按名称取得。
 */
public final class ResourceUtil {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Starting at minus the interval makes the first measured gap at least 500 ms, so the very
     * first click never counts as fast.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getIdByName(Context context, String name) {
        return getId(context, name);
    }

    public static int getLayout(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getLayoutId(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getLayoutRes(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getLayoutByName(Context context, String name) {
        return getLayout(context, name);
    }

    public static int getColor(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    public static int getColorId(Context context, String name) {
        return getColor(context, name);
    }

    public static int getColorRes(Context context, String name) {
        return getColor(context, name);
    }

    public static int getStyle(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    public static int getStyleId(Context context, String name) {
        return getStyle(context, name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    /**
     * 字符串资源的文字; without a context (before init) the resource's name.
     */
    public static String getString(Context context, String name) {
        if (context == null) {
            return name;
        }
        // A missing name gives id 0, and context.getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }

    public static String getStringByName(Context context, String name) {
        return getString(context, name);
    }

    public static String getStringRes(Context context, String name) {
        return getString(context, name);
    }

    /**
     * True when this click follows the previous one too soon, so the caller ignores it.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastClickTime;
        // A rejected click does not reset the timer. For example, with clicks at 1000, 1300 and
        // 1600 ms, the 1300 click is fast (gap 300). The 1600 click passes because its gap from
        // 1000 is 600.
        if (interval >= 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /**
     * 用户名只能由字母、数字和下划线组成；长度由调用方检查。
     */
    public static boolean isValidUserName(String name) {
        // The + needs at least one character, so "" and null both fail. "user_01" passes and
        // "user-01" fails.
        return name != null && name.matches("[A-Za-z0-9_]+");
    }
}

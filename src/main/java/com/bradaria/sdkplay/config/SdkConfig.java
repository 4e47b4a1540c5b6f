/*
 * Global, mutable SDK state kept in static fields that other classes read and write directly, with
 * no accessors or locking: purchase details, client credentials, initialisation and login flags,
 * screen orientation and debug switches. The defaults start the SDK uninitialised, logged out,
 * enabled and in portrait.
 */
package com.bradaria.sdkplay.config;

import com.bradaria.sdkplay.open.usual.info.ScreenOrientationType;

public final class SdkConfig {


    /**
     * These three have no initializer, so they stay null until assigned.
     */
    public static String itemName;
    public static String itemPrice;
    public static String cost;
    /**                                             
     * SDK是否被初始化
     */
    public static boolean isInitialized = false;

    public static String userName = "";
    public static String clientId = "";
    public static String clientSecret = "";
    public static String sdkName = "bradaria";

    public static boolean isLoggedIn = false;

    public static boolean isSdkReady = false;
    private static int loginType;

    /**
     * 游戏屏幕方向
     */
    public static ScreenOrientationType screenOrientation = ScreenOrientationType.PORTRAIT;
    public static int loginState = 0;
    public static boolean isLandscape = false;
    public static boolean showSplash = false;
    public static boolean isDebug = false;

    public static boolean isEnabled = true;
    private static String sessionToken;
    private static String guestUid = "-1000";
    private static String unknownUid = "-1001";
}

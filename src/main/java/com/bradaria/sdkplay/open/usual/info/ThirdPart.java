/*
 * Keeps third-party login state in PrefsStore under three keys: the login flag, the id and the
 * type. Type is stored as an int, 1 to 5 for the named platforms and 0 for UNKNOWN, and
 * getThirdPartType maps it back. saveThirdPartInfo writes all three keys in one call.
 * getThirdPartName gives the lowercase platform string.
 */
package com.bradaria.sdkplay.open.usual.info;

import com.bradaria.sdkplay.util.PrefsStore;

public class ThirdPart {

    public enum Type {
        WECHAT, WEIBO, FACEBOOK, TWITTER, QQ, UNKNOWN
    }

    /**
     * Returns false if the flag was never saved.
     */
    public static boolean isThirdPartLogin() {
        return PrefsStore.getInstance().getBoolean("is_third_part_login", false);
    }

    public static void saveThirdPartId(String id) {
        PrefsStore.getInstance().putString("third_part_id", id);
    }

    public static void saveThirdPartInfo(Type type, String id, boolean isLogin) {
        saveThirdPartType(type);
        saveThirdPartId(id);
        setThirdPartLogin(isLogin);
    }

    /**
     * UNKNOWN matches no case and is stored as 0, which reads back as UNKNOWN; QQ, for example, is
     * stored as 5 and reads back as QQ.
     */
    public static void saveThirdPartType(Type type) {
        int value = 0;
        // A null type throws NullPointerException when the switch runs.
        switch (type) {
            case WECHAT:
                value = 1;
                break;
            case WEIBO:
                value = 2;
                break;
            case FACEBOOK:
                value = 3;
                break;
            case TWITTER:
                value = 4;
                break;
            case QQ:
                value = 5;
                break;
        }

        PrefsStore.getInstance().putInt("third_part_type", value);
    }

    public static void setThirdPartLogin(boolean isLogin) {
        PrefsStore.getInstance().putBoolean("is_third_part_login", isLogin);
    }

    /**
     * WECHAT maps to "weixin" rather than its enum name; UNKNOWN falls out of the switch and
     * yields "".
     */
    public static String getThirdPartName(Type type) {
        switch (type) {
            case WECHAT:
                return "weixin";
            case WEIBO:
                return "weibo";
            case FACEBOOK:
                return "facebook";
            case TWITTER:
                return "twitter";
            case QQ:
                return "qq";
        }
        return "";
    }

    public static String getThirdPartId() {
        // Returns "" if no id has been saved.
        return PrefsStore.getInstance().getString("third_part_id", "");
    }

    public static Type getThirdPartType() {
        // An unset key gives 0, and any value outside 1 to 5 also leaves the result as UNKNOWN.
        int value = PrefsStore.getInstance().getInt("third_part_type", 0);
        Type type = Type.UNKNOWN;
        switch (value) {
            case 1:
                type = Type.WECHAT;
                break;
            case 2:
                type = Type.WEIBO;
                break;
            case 3:
                type = Type.FACEBOOK;
                break;
            case 4:
                type = Type.TWITTER;
                break;
            case 5:
                type = Type.QQ;
                break;
        }
        return type;
    }
}

/*
 * Holds the user-facing message texts as static strings, each looked up by resource name through
 * ResourceUtil against the current Application. The static block fills them when the class is
 * first used, and load can be called again later to refill every field from the same names.
 */
package com.bradaria.sdkplay.config;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.util.ResourceUtil;

/**
 * 用户提示语
 */
public final class Strings {

    public static String networkUnavailable;
    public static String unknownError;
    public static String sdkNotInit;
    public static String userNotLogin;
    public static String hintClickCheckout;
    public static String phoneUsed;
    public static String emailUsed;
    public static String loginLoading;
    public static String loginCancel;
    public static String loginFail;
    private static String lastKey;

    static {
        // Runs once, at class initialisation, so the fields are set before any other code can read
        // them.
        load();
    }

    /**
     * Reads the messages from the Application's resources. Before the SDK is initialised there is
     * no Application, and each message is its resource name until App.setApplication reads them.
     */
    public static void load() {
        networkUnavailable = getLocalizedString("bradaria_network_unavailable");
        unknownError = getLocalizedString("bradaria_unknown_error");
        sdkNotInit = getLocalizedString("bradaria_sdk_not_init");
        userNotLogin = getLocalizedString("bradaria_user_not_login");
        hintClickCheckout = getLocalizedString("bradaria_hint_click_checkout");
        phoneUsed = getLocalizedString("bradaria_prompt_phone_used");
        emailUsed = getLocalizedString("bradaria_prompt_email_used");
        loginLoading = getLocalizedString("bradaria_hint_login_loading");
        getLocalizedString("bradaria_prompt_login_success");
        loginCancel = getLocalizedString("bradaria_prompt_login_cancel");
        loginFail = getLocalizedString("bradaria_prompt_login_fail");
    }

    /**
     * Fetches App.getApplication anew on each call, so a reload uses whatever Application is set
     * at that moment.
     */
    private static String getLocalizedString(String key) {
        return ResourceUtil.getStringRes(App.getApplication(), key);
    }
}

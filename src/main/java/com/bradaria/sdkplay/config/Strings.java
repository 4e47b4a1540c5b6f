package com.bradaria.sdkplay.config;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.util.ResourceUtil;

/**
 * 用户提示语
 */
public final class Strings {

    public static final String networkUnavailable = getLocalizedString("bradaria_network_unavailable");
    public static final String unknownError = getLocalizedString("bradaria_unknown_error");
    public static final String sdkNotInit = getLocalizedString("bradaria_sdk_not_init");
    public static final String userNotLogin = getLocalizedString("bradaria_user_not_login");
    public static final String hintClickCheckout = getLocalizedString("bradaria_hint_click_checkout");
    public static final String phoneUsed = getLocalizedString("bradaria_prompt_phone_used");
    public static final String emailUsed = getLocalizedString("bradaria_prompt_email_used");
    public static final String loginLoading = getLocalizedString("bradaria_hint_login_loading");
    public static final String loginCancel;
    public static final String loginFail;
    private static String lastKey;

    static {
        getLocalizedString("bradaria_prompt_login_success");
        loginCancel = getLocalizedString("bradaria_prompt_login_cancel");
        loginFail = getLocalizedString("bradaria_prompt_login_fail");
    }

    private static String getLocalizedString(String key) {
        return App.getApplication().getString(ResourceUtil.getStringRes(App.getApplication(), key));
    }
}

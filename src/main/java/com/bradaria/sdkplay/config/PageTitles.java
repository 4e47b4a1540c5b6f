package com.bradaria.sdkplay.config;

/**
 * 统计页面标题
 */
public final class PageTitles {
    /**
     * 用户中心
     */
    private static String userCenterTitle;
    /**
     * 普通登录
     */
    private static String normalLoginTitle;
    /**
     * 普通注册
     */
    private static String normalRegisterTitle;
    /**
     * 手机注册
     */
    private static String phoneRegisterTitle;
    /**
     * 应用启动
     */
    private static String launchTitle;
    /**
     * 手机找回密码
     */
    private static String phoneFindTitle;
    /**
     * 手机绑定页面
     */
    private static String phoneBindingTitle;
    /**
     * 修改密码
     */
    private static String changePasswordTitle;
    /**
     * 修改昵称
     */
    private static String changeNicknameTitle;
    /**
     * 应用启动
     */
    private static String launchPageKey;
    /**
     * 用户中心
     */
    private static String userCenterPageKey;
    /**
     * 普通登录
     */
    private static String normalLoginPageKey;
    /**
     * 普通注册
     */
    private static String normalRegisterPageKey;
    /**
     * 手机注册
     */
    private static String phoneRegisterPageKey;
    /**
     * 手机找回
     */
    private static String phoneFindPageKey;
    /**
     * 手机绑定页面
     */
    private static String phoneBindingPageKey;
    /**
     * 修改密码
     */
    private static String changePasswordPageKey;
    /**
     * 修改昵称
     */
    private static String changeNicknamePageKey;

    static {
        /**
         * 应用启动
         */
        launchTitle = "应用启动";
        /**
         * 用户中心
         */
        userCenterTitle = "用户中心";
        /**
         * 普通登录
         */
        normalLoginTitle = "普通登录";
        /**
         * 普通注册
         */
        normalRegisterTitle = "普通注册";
        /**
         * 手机注册
         */
        phoneRegisterTitle = "手机注册";
        /**
         * 手机找回密码
         */
        phoneFindTitle = "手机找回密码";
        /**
         * 手机绑定页面
         */
        phoneBindingTitle = "手机绑定页面";
        /**
         * 修改密码
         */
        changePasswordTitle = "修改密码";
        /**
         * 修改昵称
         */
        changeNicknameTitle = "修改昵称";
        /**
         * 应用启动
         */
        launchPageKey = "ice_launch";
        /**
         * 用户中心
         */
        userCenterPageKey = "ice_sdk_usercenter";
        /**
         * 普通登录
         */
        normalLoginPageKey = "ice_sdk_normallogin";
        /**
         * 普通注册
         */
        normalRegisterPageKey = "ice_sdk_normalregister";
        /**
         * 手机注册
         */
        phoneRegisterPageKey = "ice_sdk_phoneregister";
        /**
         * 手机找回密码
         */
        phoneFindPageKey = "ice_sdk_phonefind";
        /**
         * 手机绑定页面
         */
        phoneBindingPageKey = "ice_sdk_phonebinding";
        /**
         * 修改密码
         */
        changePasswordPageKey = "ice_sdk_changepassword";
        /**
         * 修改昵称
         */
        changeNicknamePageKey = "ice_sdk_changenickname";
    }
}

/*
 * Server kinds passed to ApiUrls.getHostUrl, which returns the App.serverUrl address for any of
 * them.
 */
package com.bradaria.sdkplay.account;

/**
 * SDK 服务器的种类；目前所有请求都发往登录服务器。
 */
public enum ServerHost {
	LoginHost
}

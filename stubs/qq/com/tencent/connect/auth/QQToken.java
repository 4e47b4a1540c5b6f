/*
 * Stand-in for the QQ open SDK, which no package registry serves: only the members that the SDK's
 * QQ login calls. It is not QQ's code.
 */
package com.tencent.connect.auth;

/**
 * The signed-in QQ user's credentials for one app.
 */
public class QQToken {
	private final String appId;
	private String openId;
	private String accessToken;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}

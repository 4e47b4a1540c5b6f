package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONObject;

/**
 * 用户信息。Fields stay null until set, which UserStore.loadUsers relies on.
 */
public class User {
	private String userId;
	private String userName;
	private String pas;
	private long lastLoginTime;
	private String avatarUrl;

	/**
	 * Fills the user from the server's user object; absent keys leave the field as it was.
	 */
	public void setProperty(JSONObject json) {
		// optString falls back to the current value when the key is absent, so a partial reply
		// keeps what was set before. pas and lastLoginTime are never touched here.
		userId = json.optString("user_id", userId);
		userName = json.optString("username", userName);
		avatarUrl = json.optString("avatar_url", avatarUrl);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPas() {
		return pas;
	}

	public void setPas(String pas) {
		this.pas = pas;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}

/*
 * Login outcome; BaseWXEntryActivity calls canceled when the user backs out of WeChat
 * authorisation.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.User;

/**
 * 登录结果回调：成功时带回当前用户，失败或取消时带回错误码和说明。
 */
public interface LoginCallback {
	void succeed(String code, User user);

	void canceled(String code, String message);

	void failed(String errcode, String message);
}

/*
 * Outcome of binding a phone or mail: succeed with the user, canceled, or failed with a code.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.User;

/**
 * 绑定手机或邮箱的结果回调。
 */
public interface BindCallback {
	void succeed(String code, User user);

	void canceled(String code, String message);

	void failed(String errcode, String message);
}

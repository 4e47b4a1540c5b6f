/*
 * Result callback for calls without a UI: succeed gets the server's reply object, failed gets an
 * error code and message.
 */
package com.bradaria.sdkplay.open.api.callback;

import org.json.JSONObject;

/**
 * 无界面接口的通用回调：成功时带回服务器的应答对象。
 */
public interface Callback {
	void succeed(JSONObject result);

	void failed(String errcode, String message);
}

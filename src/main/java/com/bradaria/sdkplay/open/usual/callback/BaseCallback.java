/*
 * Generic result callback carrying data and the server time, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

/**
 * 通用回调：data 为结果数据，time 为服务器时间。
 */
public interface BaseCallback {
	void succeed(String data, String time);

	void failed(String errcode, String message);
}

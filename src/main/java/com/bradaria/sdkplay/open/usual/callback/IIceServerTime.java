/*
 * Server time result in milliseconds, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

/**
 * 服务器时间回调，单位毫秒。
 */
public interface IIceServerTime {
	void succeed(long time);

	void failed(String errcode, String message);
}

/*
 * Outcome of changing user info: succeed carries no data, failed gives a code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

/**
 * 修改用户信息的结果回调。
 */
public interface IIceModifyUserInfo {
	void succeed();

	void failed(String errcode, String message);
}

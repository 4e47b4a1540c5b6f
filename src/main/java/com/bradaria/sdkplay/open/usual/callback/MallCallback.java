/*
 * Mall list result with a status code, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.MallInfo;

import java.util.ArrayList;

/**
 * 商城列表回调。
 */
public interface MallCallback {
	void succeed(String code, ArrayList<MallInfo> list);

	void failed(String errcode, String message);
}

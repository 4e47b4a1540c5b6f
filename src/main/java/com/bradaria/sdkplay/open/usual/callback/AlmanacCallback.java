/*
 * Almanac lookup result: the almanac address and its prop list, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.List;

/**
 * 黄历查询回调：黄历地址和道具列表。
 */
public interface AlmanacCallback {
	void succeed(String url, List<PropInfo> props);

	void failed(String errcode, String message);
}

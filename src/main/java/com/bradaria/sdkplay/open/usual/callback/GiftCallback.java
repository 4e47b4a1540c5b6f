/*
 * Gift code exchange outcome: the props received, closed when the popup is dismissed, or an error.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.List;

/**
 * 礼品码兑换回调：成功时带回道具列表，关闭弹窗时调用 closed。
 */
public interface GiftCallback {
	void succeed(List<PropInfo> props);

	void closed();

	void failed(String errcode, String message);
}

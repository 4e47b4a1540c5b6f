/*
 * New reward check without a popup: the reward info, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RewardInfo;

/**
 * 无弹窗的新奖励查询回调。
 */
public interface ICheckNewReward {
	void succeed(RewardInfo rewardInfo);

	void failed(String errcode, String message);
}

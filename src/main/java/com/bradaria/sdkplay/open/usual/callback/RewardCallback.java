/*
 * Listener for reward flows, which reports a close, a failure with an error code, or a gained
 * reward with its code.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RewardInfo;

public interface RewardCallback {
	void closed(String code, String message);

	void failed(String errcode, String message);

	void gainReward(String code, RewardInfo rewardInfo);
}

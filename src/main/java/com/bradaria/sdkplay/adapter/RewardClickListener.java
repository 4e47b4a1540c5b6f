/*
 * Shared click handler for every claim button in a RewardAdapter. It reads the RewardInfo that
 * getView stored as the button's tag and passes it to claimReward.
 */
package com.bradaria.sdkplay.adapter;

import android.view.View;

import com.bradaria.sdkplay.open.usual.info.RewardInfo;

/*
 * 点击事件监听器
 */
final class RewardClickListener implements View.OnClickListener {
	private RewardAdapter adapter;

	/*
	 * 构造方法
	 */
	RewardClickListener(RewardAdapter p_adapter) {
		adapter = p_adapter;
	}

	/*
	 * 点击响应方法
	 */
	@Override
	public final void onClick(View view) {
		RewardInfo reward = (RewardInfo) view.getTag();
		// A view without a reward tag is ignored.
		if (reward != null)
			adapter.claimReward(reward);
	}
}

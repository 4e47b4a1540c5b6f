/*
 * Handles the server's reply to a reward-claim request started by RewardAdapter.claimReward. It
 * reads and updates the adapter's package-visible context, rewards list and callback. On success
 * the claimed reward is removed from the list, the returned props are attached to it, the external
 * RewardCallback is told "succeed" and the list is redrawn. Failures and lost connectivity only
 * show a toast.
 */
package com.bradaria.sdkplay.adapter;

import android.util.Log;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 领取礼包回调 */
final class GainRewardCallback implements ResponseCallback {
	private RewardInfo info;
	private RewardAdapter adapter; 

	/** 构造方法 */
	GainRewardCallback(RewardAdapter adapter, RewardInfo reward) {
		this.adapter = adapter;
		this.info = reward;
	}

	/** 请求结果回调 */
	@Override
	public final void onSucc(JSONObject response) {
		try {
			UiUtils.showResToast(ResourceUtil.getStringId(adapter.context, "bradaria_gain_reward_success"));
			// The reward leaves the list before the response is parsed. If parsing throws, the
			// item stays removed, the callback is not told, and the list is still redrawn below.
			adapter.rewards.remove(info);
			// getJSONArray throws when "props" is absent, which lands in the catch. An empty array
			// leaves propList empty.
			JSONArray props = response.getJSONArray("props");
			ArrayList<PropInfo> propList = new ArrayList<PropInfo>();
			if(props != null && props.length() > 0){
				for (int i = 0; i < props.length(); i++) {
					propList.add(new PropInfo(props.getJSONObject(i)));
				}
			}
			info.setProps(propList);
			if (adapter.callback != null) {
				adapter.callback.gainReward("succeed", info);
			}
		} catch (JSONException e) {
			Log.e(RewardAdapter.class.getName(), e.toString());
		}
		// Runs after both the success path and a JSON error, so the removed item always disappears
		// from the list.
		adapter.notifyDataSetChanged();
	}

	/** 请求异常回调 */
	@Override
	public final void onFailed(String errorCode, String errorInfo) {
		// The server's error text is shown as it is, and the list is left unchanged.
		UiUtils.showToast(errorInfo);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onNetworkDisconnect() {
		UiUtils.showResToast(ResourceUtil.getStringId(adapter.context, "bradaria_network_unavailable"));
	}
}

/*
 * Turns the server's rewards reply into RewardInfo items, appends them to the RewardListDialog's
 * list and refreshes its adapter. On a failure or a lost network it only shows a toast and leaves
 * the list as it was.
 */
package com.bradaria.sdkplay.dialog;

import android.util.Log;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RewardLoadCallback implements ResponseCallback {
    private RewardListDialog dialog;

    RewardLoadCallback(RewardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSucc(JSONObject data) {
        try {
            // A missing rewards key throws JSONException and goes to the catch; items parsed
            // before a bad element stay in the list.
            JSONArray rewards = data.getJSONArray("rewards");
            if (rewards != null) {
                for (int i = 0; i < rewards.length(); i++) {
                    JSONObject json = rewards.getJSONObject(i);
                    RewardInfo reward = new RewardInfo(json);
                    dialog.rewards.add(reward);
                }
            }
        } catch (JSONException je) {
            Log.e(RewardListDialog.class.getName(), je.toString());
            dialog.rewardAdapter.notifyDataSetChanged();
        }
        // Runs after both the normal path and the catch, so the adapter is refreshed in either
        // case.
        dialog.rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailed(String code, String message) {
        UiUtils.showToast(message);
    }

    @Override
    public final void onNetworkDisconnect() {
        UiUtils.showToast(Strings.networkUnavailable);
    }
}

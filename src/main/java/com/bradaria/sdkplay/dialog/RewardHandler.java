/*
 * Runs on the looper it is given, which RewardListDialog sets to the main looper. For message
 * 0x00001000 carrying a RewardInfo, it removes that item from the dialog's list and refreshes the
 * adapter. A null payload or any other code does nothing.
 */
package com.bradaria.sdkplay.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradaria.sdkplay.open.usual.info.RewardInfo;

final class RewardHandler extends Handler {
    private RewardListDialog dialog;

    RewardHandler(RewardListDialog dialog, Looper mainLooper) {
        super(mainLooper);
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x00001000:
                RewardInfo reward = (RewardInfo) msg.obj;
                if (reward != null) {
                    // List.remove uses RewardInfo equality and removes only the first matching
                    // item.
                    dialog.rewards.remove(reward);
                    dialog.rewardAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}

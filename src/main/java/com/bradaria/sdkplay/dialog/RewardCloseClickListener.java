/*
 * On close, tells the reward callback that the dialog was closed, if a callback is set, and then
 * dismisses the reward dialog, which drops its static instance.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class RewardCloseClickListener implements View.OnClickListener {
    private RewardListDialog dialog;

    RewardCloseClickListener(RewardListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.closed(
                    "closed",
                    "RewardActivity close"
            );
        }
        dialog.dismiss();
    }
}

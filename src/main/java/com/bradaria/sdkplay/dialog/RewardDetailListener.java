/*
 * On click, dismisses the reward dialog, then opens the reward list dialog on the same context
 * with the same callback.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

// 展开奖励详情
final class RewardDetailListener implements View.OnClickListener {
  private RewardDialog dialog;

  RewardDetailListener(RewardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    RewardListDialog.getInstance(dialog.context)
        .setCallback(dialog.callback)
        .show();
  }
}

/*
 * Dismisses the reward dialog it was built with when the view it is attached to is clicked.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

// 关闭窗口
final class RewardCloseListener implements View.OnClickListener {
  private RewardDialog dialog;

  RewardCloseListener(RewardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}

/*
 * On click, tells the nickname dialog's callback it was closed when one is set, then dismisses
 * that dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class DialogCloseListener implements android.view.View.OnClickListener {
  private NicknameDialog dialog;

  DialogCloseListener(NicknameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.callback != null) {
      dialog.callback.closed();
    }
    dialog.dismiss();
  }
}

/*
 * Receives the result of a nickname change request and passes it on to the caller's
 * IIceModifyNickname callback, or shows a toast when no callback was given. Every outcome calls
 * DialogManager.dismissDialog. Only success also dismisses the nickname dialog, so the dialog
 * stays open after a failure or a lost connection.
 */
package com.bradaria.sdkplay.dialog;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.util.UiUtils;

import org.json.JSONObject;

final class NicknameCallback implements ResponseCallback {
  private NicknameDialog dialog;
  private IIceModifyNickname callback; // 原始回调

  private String nickname;

  NicknameCallback(NicknameDialog dialog, IIceModifyNickname callback, String nickname) {
    this.dialog = dialog;
    this.callback = callback;
    this.nickname = nickname;
  }

  @Override
  public void onStart() {
    // do nothing
  }

  @Override
  public final void onSucc(JSONObject response) {
    if (callback != null) {
      // The nickname reported as new is the one given at construction, not a value read from the
      // response.
      callback.succeed(nickname);
    }
    DialogManager.dismissDialog();
    dialog.dismiss();
  }

  @Override
  public final void onFailed(String errorCode, String errorMsg) {
    if (callback != null) {
      callback.failed(errorCode, errorMsg);
    } else {
      UiUtils.showToast(errorMsg);
    }
    DialogManager.dismissDialog();
  }

  @Override
  public final void onNetworkDisconnect() {
    if (callback != null) {
      // A lost connection reaches the callback as error code "-1001" with the shared
      // network-unavailable message.
      callback.failed("-1001", Strings.networkUnavailable);
    } else {
      UiUtils.showToast(Strings.networkUnavailable);
    }
    DialogManager.dismissDialog();
  }
}

/*
 * Handles the QQ authorization result on the main login screen, and each outcome first dismisses
 * the progress dialog. On success it stores the openid and token on the activity's Tencent
 * instance and fetches the profile through QQUserInfoListener. Error and cancellation only show a
 * toast. None of these paths finishes the activity.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQLoginListener implements IUiListener {
    final LoginActivity activity;

    QQLoginListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public final void onComplete(Object object) {
        DialogManager.dismissDialog();
        JSONObject jsonObject = (JSONObject) object;
        try {
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            this.activity.tencent.setOpenId(openId);
            // expires_in goes in as the string read from the response, and getString turns a
            // numeric JSON value into its text form.
            this.activity.tencent.setAccessToken(accessToken, expires);
            QQToken token = this.activity.tencent.getQQToken();
            this.activity.userInfo = new UserInfo(this.activity.getApplicationContext(), token);
            this.activity.userInfo.getUserInfo(new QQUserInfoListener(this, openId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void onError(UiError uiError) {
        DialogManager.dismissDialog();
        UiUtils.showToast(Strings.loginFail);
    }

    public final void onCancel() {
        DialogManager.dismissDialog();
        UiUtils.showToast(Strings.loginCancel);
    }
}

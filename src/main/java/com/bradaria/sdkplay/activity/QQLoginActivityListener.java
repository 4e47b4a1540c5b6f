/*
 * Handles the QQ authorization result for the QQ login activity. On success it loads the openid,
 * access token and expiry into the activity's Tencent instance. It then builds a UserInfo from the
 * resulting token and requests the profile, handing the openid on to QQUserInfoCallback. Errors
 * and cancellation report a failure to LoginPayHelper's global callback when one is set and finish
 * the activity.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQLoginActivityListener implements IUiListener {
    final QQLoginActivity activity;

    QQLoginActivityListener(QQLoginActivity qQLoginActivity) {
        this.activity = qQLoginActivity;
    }

    public final void onComplete(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        try {
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            // The openid and the token have to be set before getQQToken is called, so that the
            // UserInfo request that follows carries them.
            this.activity.tencent.setOpenId(openId);
            this.activity.tencent.setAccessToken(accessToken, expires);
            QQToken token = this.activity.tencent.getQQToken();
            this.activity.userInfo = new UserInfo(this.activity.getApplicationContext(), token);
            this.activity.userInfo.getUserInfo(new QQUserInfoCallback(this, openId));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.finish();
        }
    }

    public final void onError(UiError uiError) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed(uiError.errorCode + "", uiError.errorMessage);
        }
        this.activity.finish();
    }

    public final void onCancel() {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed("-1", "qq login author canceled.");
        }
        this.activity.finish();
    }
}

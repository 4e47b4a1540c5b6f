/*
 * Turns the QQ profile response into a third-party login for the QQ login activity flow. Null or
 * missing profile fields become empty strings, and gender becomes a numeric code.
 * UserApi.loginWithThirdPart is then called with the stored openid and a LoginPayUserInfoCallback,
 * which reports the result. Profile errors and cancellation report failure to the global
 * LoginPayHelper callback when one is set and finish the activity through the parent listener.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.account2.UserApi;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.ThirdPart.Type;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQUserInfoCallback implements IUiListener {
    final QQLoginActivityListener parent;
    private String openId;

    QQUserInfoCallback(QQLoginActivityListener parent, String openId) {
        this.parent = parent;
        this.openId = openId;
    }

    public final void onComplete(Object object) {
        String nickname = "";
        String headimage = "";
        int gender = 0;
        String strGender = "";
        JSONObject jsonObject = (JSONObject) object;
        try {
            nickname = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
            headimage = jsonObject.isNull("figureurl_qq_2") ? "" : jsonObject.getString("figureurl_qq_2");
            strGender = jsonObject.isNull("gender") ? "" : jsonObject.getString("gender");
            // gender code: 1 = male, 2 = female, 0 = unknown
            if (strGender.equals("男")) {
                gender = 1;
            } else if (strGender.equals("女")) {
                gender = 2;
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the login still goes ahead with the fields read
            // before it and the defaults for the rest. For example, if reading gender throws,
            // nickname and headimage keep their values and gender stays 0.
            Log.w("QQ Login Activity", e.toString());
        }
        UserApi.loginWithThirdPart(Type.QQ, this.openId, nickname, headimage, gender, new LoginPayUserInfoCallback(this));
    }

    public final void onError(UiError uiError) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed(uiError.errorCode + "", uiError.errorMessage);
        }
        this.parent.activity.finish();
    }

    public final void onCancel() {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed("-1", "qq login author canceled.");
        }
        this.parent.activity.finish();
    }
}

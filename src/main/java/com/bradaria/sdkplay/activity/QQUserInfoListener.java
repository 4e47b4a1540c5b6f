/*
 * Turns the QQ profile response into a login on the main login screen. It shows a loading dialog
 * and records the openid as saved QQ third-party info. It then reads nickname, the figureurl_qq_2
 * image and gender, maps gender to a numeric code and passes these to
 * AccountManager.thirdPartLogin. Profile errors and cancellation only show a toast.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.ThirdPart.Type;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

final class QQUserInfoListener implements IUiListener {
    private String openId;
    private QQLoginListener parent;

    QQUserInfoListener(QQLoginListener parent, String openId) {
        this.parent = parent;
        this.openId = openId;
    }

    public final void onComplete(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        DialogManager.showLoading(this.parent.activity, Strings.loginLoading);
        String headimage = "";
        String strGender = "";
        int gender = 0;
        String nickname = "";
        // The openid is saved before parsing, so it is stored even when the profile fields cannot
        // be read.
        ThirdPart.saveThirdPartInfo(Type.QQ, this.openId, true);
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
            // This call is inside the try, so a JSONException on any field skips the login, and
            // only the log entry follows.
            AccountManager.thirdPartLogin(Type.QQ, nickname, headimage, gender);
        } catch (JSONException e) {
            Log.e("qq login", e.toString());
        }
    }

    public final void onError(UiError uiError) {
        UiUtils.showToast(Strings.loginFail);
    }

    public final void onCancel() {
        UiUtils.showToast(Strings.loginCancel);
    }
}

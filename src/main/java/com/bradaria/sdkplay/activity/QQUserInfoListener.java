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

    QQUserInfoListener(QQLoginListener QQLoginListener, String str) {
        this.parent = QQLoginListener;
        this.openId = str;
    }

    public final void onComplete(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        DialogManager.showLoading(this.parent.activity, Strings.loginLoading);
        String str = "";
        String str2 = "";
        int i = 0;
        String str3 = "";
        ThirdPart.saveThirdPartInfo(Type.QQ, this.openId, true);
        try {
            str3 = jsonObject.isNull("nickname") ? "" : jsonObject.getString("nickname");
            str = jsonObject.isNull("figureurl_qq_2") ? "" : jsonObject.getString("figureurl_qq_2");
            str2 = jsonObject.isNull("gender") ? "" : jsonObject.getString("gender");
            // gender code: 1 = male, 2 = female, 0 = unknown
            if (str2.equals("男")) {
                i = 1;
            } else if (str2.equals("女")) {
                i = 2;
            }
            AccountManager.thirdPartLogin(Type.QQ, str3, str, i);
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

/*
 * Passes the result of the QQ third-party login to the global LoginPayHelper callback when one is
 * registered. In both outcomes it then closes the QQ login activity, which it reaches through the
 * parent listener chain.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class LoginPayUserInfoCallback implements Callback {
    private QQUserInfoCallback parent;

    LoginPayUserInfoCallback(QQUserInfoCallback QQUserInfoCallback) {
        this.parent = QQUserInfoCallback;
    }

    public final void failed(String code, String msg) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.failed(code, msg);
        }
        // The activity is closed whether or not a callback was registered.
        this.parent.parent.activity.finish();
    }

    public final void succeed(JSONObject object) {
        if (LoginPayHelper.mCallback != null) {
            LoginPayHelper.mCallback.succeed(object);
        }
        this.parent.parent.activity.finish();
    }
}

/*
 * Receives the outcome of the phone registration request. A success logs in through the activity.
 * A server failure shows the message it returned, and a lost connection shows the shared
 * network-unavailable text.
 */
package com.bradaria.sdkplay.activity;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.util.UiUtils;

import org.json.JSONObject;

final class PhoneRegisterCallback implements ResponseCallback {
    private PhoneRegisterActivity activity;

    PhoneRegisterCallback(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onStart() {
    }

    public final void onSucc(JSONObject object) {
        this.activity.login();
    }

    public final void onFailed(String code, String msg) {
        UiUtils.showToast(msg);
    }

    public final void onNetworkDisconnect() {
        UiUtils.showToast(Strings.networkUnavailable);
    }
}

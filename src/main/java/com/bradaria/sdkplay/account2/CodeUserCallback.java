package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class CodeUserCallback implements ResponseCallback {

    private Callback callback;

    CodeUserCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(String code, String message) {
        callback.failed(code, message);
    }

    @Override
    public final void onNetworkDisconnect() {
        callback.failed("-1001", Strings.networkUnavailable);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject response) {
        callback.succeed(response);
    }
}

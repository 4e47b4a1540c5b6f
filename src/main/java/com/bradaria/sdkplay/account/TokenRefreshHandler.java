/*
 * Turns message 1 on its looper into a refresh: it records the current time as the token time,
 * then has TokenManager send a refresh-token request.
 */
package com.bradaria.sdkplay.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TokenRefreshHandler extends Handler {

    TokenRefreshHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            TokenManager.recordTokenTime();
            TokenManager.requestTokenRefresh();
        }
    }

}

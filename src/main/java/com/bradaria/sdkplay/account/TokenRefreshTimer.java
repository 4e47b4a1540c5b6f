package com.bradaria.sdkplay.account;

import android.os.CountDownTimer;

/**
 * Used by checkToken to run the refresh once the remaining lifetime of a token has passed.
 */
final class TokenRefreshTimer extends CountDownTimer {

    TokenRefreshTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
   
    @Override
    public void onTick(long millisUntilFinished) {
        // The refresh happens in onTick, and onFinish does nothing.
        TokenManager.recordTokenTime();
        TokenManager.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFinish() {
        // Nothing to do now
    }

}

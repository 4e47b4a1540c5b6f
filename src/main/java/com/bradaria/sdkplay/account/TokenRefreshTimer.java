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
        // Nothing to do now
    }

    @Override
    public void onFinish() {
        // The refresh happens once the remaining lifetime has passed.
        TokenManager.recordTokenTime();
        TokenManager.handler.sendEmptyMessage(1);
    }

}

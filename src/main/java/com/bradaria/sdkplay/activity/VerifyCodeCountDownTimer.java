/*
 * Counts down until another verification code can be requested. Each tick is sent to the
 * activity's handler, and requests are allowed again when the countdown ends.
 */
package com.bradaria.sdkplay.activity;

import android.os.CountDownTimer;
import android.os.Message;

import com.bradaria.sdkplay.util.ResourceUtil;

final class VerifyCodeCountDownTimer extends CountDownTimer {
    private PhoneRegisterActivity activity;

    VerifyCodeCountDownTimer(PhoneRegisterActivity phoneRegisterActivity, long millisInFuture, long countDownInterval) {
        // The duration is fixed at 60000 ms with 1000 ms ticks, which matches the 60 written into
        // the timer text at the start.
        super(60000, 1000);
        this.activity = phoneRegisterActivity;
    }

    public final void onTick(long millisUntilFinished) {
        Message message = new Message();
        message.what = PhoneRegisterActivity.MSG_UPDATE_TIMER;
        message.arg1 = (int) millisUntilFinished;
        // Ticks go through the handler, which turns the milliseconds into whole seconds for
        // display.
        this.activity.handler.sendMessage(message);
    }

    public final void onFinish() {
        this.activity.timerText.setText(ResourceUtil.getString(this.activity, "bradaria_text_verify_code"));
        this.activity.canRequestCode = true;
    }
}

/*
 * Drives the 60-second verification countdown for PhoneResetFragment, one tick per second.
 */
package com.bradaria.sdkplay.fragment;

import android.os.CountDownTimer;
import android.os.Message;

import com.bradaria.sdkplay.util.ResourceUtil;

final class ResetVerifyCodeTimer extends CountDownTimer {

    private PhoneResetFragment owner;

    ResetVerifyCodeTimer(PhoneResetFragment phoneResetFragment, long millisInFuture, long countDownInterval) {
        super(60000, 1000);
        this.owner = phoneResetFragment;
    }

    @Override
    public void onFinish() {
        // 恢复获取验证码的提示文字
        owner.timerText.setText(ResourceUtil.getStringByName(owner.context, "bradaria_text_verify_code"));
        // Ending the countdown is what lets a new code be requested after a successful send.
        owner.canSendCode = true;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks go through the owner's handler as a timerMessage carrying the remaining
        // milliseconds in arg1, which CountdownHandler turns into seconds.
        Message m = new Message();
        m.what = PhoneResetFragment.timerMessage;
        m.arg1 = (int) millisUntilFinished;
        owner.handler.sendMessage(m);
    }
}

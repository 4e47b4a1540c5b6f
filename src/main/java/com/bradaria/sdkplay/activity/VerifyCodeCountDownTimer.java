package com.bradaria.sdkplay.activity;

import android.os.CountDownTimer;
import android.os.Message;

import com.bradaria.sdkplay.util.ResourceUtil;

final class VerifyCodeCountDownTimer extends CountDownTimer {
    private PhoneRegisterActivity activity;

    VerifyCodeCountDownTimer(PhoneRegisterActivity phoneRegisterActivity, long j, long j2) {
        super(60000, 1000);
        this.activity = phoneRegisterActivity;
    }

    public final void onTick(long l) {
        Message message = new Message();
        message.what = PhoneRegisterActivity.REQUEST_PHONE_PERMISSION;
        message.arg1 = (int) l;
        this.activity.handler.sendMessage(message);
    }

    public final void onFinish() {
        this.activity.timerText.setText(ResourceUtil.getString(this.activity, "bradaria_text_verify_code"));
        this.activity.canRequestCode = true;
    }
}

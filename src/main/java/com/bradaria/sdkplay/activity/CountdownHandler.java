/*
 * Runs on the given Looper and turns timer update messages into the seconds shown in the
 * registration screen's timer text.
 */
package com.bradaria.sdkplay.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CountdownHandler extends Handler {
    private PhoneRegisterActivity activity;

    CountdownHandler(PhoneRegisterActivity phoneRegisterActivity, Looper looper) {
        super(looper);
        this.activity = phoneRegisterActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == PhoneRegisterActivity.MSG_UPDATE_TIMER) {
            // arg1 carries the milliseconds left, and integer division truncates them, so 59400 ms
            // shows as 59.
            String text = "" + (message.arg1 / 1000);
            this.activity.timerText.setText(text);
        }
    }
}

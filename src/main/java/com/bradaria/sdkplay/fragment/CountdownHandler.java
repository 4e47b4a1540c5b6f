/*
 * Receives timer ticks on the main looper and shows the remaining seconds in PhoneResetFragment's
 * timer text; messages with any other what are ignored.
 */
package com.bradaria.sdkplay.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CountdownHandler extends Handler {

    private PhoneResetFragment owner;

    CountdownHandler(PhoneResetFragment phoneResetFragment, Looper mainLooper) {
        super(mainLooper);
        this.owner = phoneResetFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == PhoneResetFragment.timerMessage) {
            // Integer division truncates, e.g. arg1 59980 shows "59".
            String s = msg.arg1 / 1000 + "";
            owner.timerText.setText(s);
        }
    }
}

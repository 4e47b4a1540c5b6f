/*
 * Turns countdown messages into the seconds shown in the phone form's timer text; arg1 carries
 * milliseconds left, so integer division turns 59999 into "59". Other message codes are ignored.
 */
package com.bradaria.sdkplay.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimerHandler extends Handler {

	private BindPhoneFragment fragment;

	TimerHandler(BindPhoneFragment phoneFragment, Looper looper) {
		super(looper);
		fragment = phoneFragment;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (msg.what == BindPhoneFragment.MSG_UPDATE_TIMER) {
			int secondRest = msg.arg1 / 1000;
			String restText = "" + secondRest;
			fragment.timerText.setText(restText);
		}
	}

}

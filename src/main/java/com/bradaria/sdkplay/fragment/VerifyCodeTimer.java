/*
 * Countdown for the verification-code text, set in its super call to run 60 seconds with 1-second
 * ticks. Each tick posts the milliseconds left to the fragment's TimerHandler; on finish the timer
 * text returns to its resource label and canSendCode is set again.
 */
package com.bradaria.sdkplay.fragment;

import android.os.CountDownTimer;
import android.os.Message;

import com.bradaria.sdkplay.util.ResourceUtil;

final class VerifyCodeTimer extends CountDownTimer {

	private BindPhoneFragment fragment;

	VerifyCodeTimer(BindPhoneFragment bindPhoneFragment, long millisInFuture,
			long countDownInterval) {
		super(60 * 1000, 1000);

		fragment = bindPhoneFragment;
	}

	@Override
	public final void onFinish() {
		fragment.timerText.setText(ResourceUtil.getStringRes(fragment.context,
				"bradaria_text_verify_code"));
		fragment.canSendCode = true;
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		Message msg = new Message();
		msg.what = BindPhoneFragment.MSG_UPDATE_TIMER;
		msg.arg1 = (int) millisUntilFinished;
		fragment.timerHandler.sendMessage(msg);
	}

}

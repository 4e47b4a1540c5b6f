/*
 * Requests an SMS code when the timer text is tapped, but only if the phone field holds 11
 * characters starting with "1"; otherwise it shows the phone-error toast. While canSendCode is
 * false, valid taps do nothing.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

final class SendVerifyCodeListener implements View.OnClickListener {

	private BindPhoneFragment fragment;

	SendVerifyCodeListener(BindPhoneFragment bindPhoneFragment) {
		fragment = bindPhoneFragment;
	}

	@Override
	public final void onClick(final View v) {
		String phone = fragment.phoneInput.getText().toString();
		if (phone.length() == 11 && phone.startsWith("1")) {
			if (fragment.canSendCode) {
				fragment.canSendCode = false;
				fragment.sendVerifyCode(phone);
			}
		} else {
			UiUtils.showToast(ResourceUtil.getStringRes(fragment.context,
					"bradaria_prompt_phone_error"));
		}
	}

}

/*
 * Handles the phone bind button: only after validatePhoneInput succeeds does it pass the phone
 * number and the password text to AccountManager.bindPhone.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;

final class BindPhoneClickListener implements View.OnClickListener {

	private BindPhoneFragment fragment;

	BindPhoneClickListener(BindPhoneFragment bindPhoneFragment) {
		fragment = bindPhoneFragment;
	}

	@Override
	public final void onClick(final View arg0) {
		if (fragment.validatePhoneInput()) {
			AccountManager.bindPhone(fragment.phoneInput.getText().toString(),
					fragment.passwordConfirmInput.getText().toString());
		}
	}

}

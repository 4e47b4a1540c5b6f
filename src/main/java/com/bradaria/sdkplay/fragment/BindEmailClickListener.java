/*
 * Handles the email bind button: only when validateEmailInput passes does it send the email
 * address and the confirm-password text to AccountManager.bindMail; invalid input just leaves the
 * validator's toast.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;

/**
 * 绑定按钮监听
 */
final class BindEmailClickListener implements View.OnClickListener {

	private BindEmailFragment fragment;

	BindEmailClickListener(BindEmailFragment bindEmailFragment) {
		fragment = bindEmailFragment;
	}

	@Override
	public final void onClick(final View arg0) {
		if (fragment.validateEmailInput()) {
			AccountManager.bindMail(
					fragment.emailAccountInput.getText().toString(),
					fragment.passwordConfirmInput.getText().toString());
		}
	}

}

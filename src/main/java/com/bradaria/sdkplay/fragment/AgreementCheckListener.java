/*
 * Keeps the email bind button in step with the agreement checkbox: after each click, a checked box
 * enables it and an unchecked box disables it.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

/**
 * 用户协议选择框监听
 */
final class AgreementCheckListener implements View.OnClickListener {

	private BindEmailFragment fragment;

	AgreementCheckListener(BindEmailFragment bindEmailFragment) {
		fragment = bindEmailFragment;
	}

	@Override
	public final void onClick(final View v) {
		if (fragment.agreementCheckBox.isChecked()) {
			fragment.enableBindButton();
		} else {
			fragment.disableBindButton();
		}
	}

}

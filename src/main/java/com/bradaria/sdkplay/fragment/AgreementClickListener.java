/*
 * Keeps the owner's bind button in step with the agreement checkbox: each click enables it when
 * checked and disables it otherwise.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

final class AgreementClickListener implements View.OnClickListener {

	private BindPhoneFragment owner;

	AgreementClickListener(BindPhoneFragment bindPhoneFragment) {
		super();
		this.owner = bindPhoneFragment;
	}

	@Override
	public void onClick(View v) {
		if (owner.agreementCheckBox.isChecked()) {
			owner.enableBindButton();
		} else {
			owner.disableBindButton();
		}

	}
}

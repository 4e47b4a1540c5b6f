/*
 * Opens the agreement dialog when the phone form's agreement link is tapped, using the fragment's
 * stored context to obtain the dialog.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.dialog.AgreementDialog;

final class AgreementLinkListener implements View.OnClickListener {

	private BindPhoneFragment fragment;

	AgreementLinkListener(BindPhoneFragment bindPhoneFragment) {
		fragment = bindPhoneFragment;
	}

	@Override
	public final void onClick(final View v) {
		AgreementDialog.getInstance(fragment.context).show();
	}

}

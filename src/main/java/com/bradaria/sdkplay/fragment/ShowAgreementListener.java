/*
 * Opens the agreement dialog when the email form's agreement link is tapped, using the fragment's
 * stored context to obtain it.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.dialog.AgreementDialog;

final class ShowAgreementListener implements View.OnClickListener {

	private BindEmailFragment fragment;

	ShowAgreementListener(BindEmailFragment bindEmailFragment) {
		fragment = bindEmailFragment;
	}

	@Override
	public final void onClick(final View v) {
		AgreementDialog.getInstance(fragment.context).show();
	}

}

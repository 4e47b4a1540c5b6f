package com.bradaria.sdkplay.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private GameUpdateDialog dialog;

	DismissClickListener(GameUpdateDialog sgb) {}

	/**
	 * Closes whichever dialog raised the click; the constructor argument is not kept.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}

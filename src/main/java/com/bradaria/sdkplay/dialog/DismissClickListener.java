/*
 * Dialog button handler that only dismisses the dialog it is clicked on, whatever button was
 * pressed.
 */
package com.bradaria.sdkplay.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private GameUpdateDialog dialog;

	DismissClickListener(GameUpdateDialog dialog) {}

	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}

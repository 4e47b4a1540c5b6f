package com.bradaria.sdkplay.dialog;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private GameUpdateDialog dialog;

	ConfirmClickListener(GameUpdateDialog sgb) {}

	/**
	 * Only the static GameUpdateDialog.applyWindowAnimation is called; the dialog passed in is not
	 * used.
	 */
	public final void onClick(DialogInterface arg0, int arg1) {
		GameUpdateDialog.startDownload();
	}
}

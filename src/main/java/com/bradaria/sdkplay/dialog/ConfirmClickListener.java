package com.bradaria.sdkplay.dialog;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private GameUpdateDialog dialog;

	ConfirmClickListener(GameUpdateDialog dialog) {}

	/**
	 * Only the static GameUpdateDialog.startDownload is called; the dialog passed in is not
	 * used.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		GameUpdateDialog.startDownload();
	}
}

/*
 * Handles the gift-code dialog's close button: it tells the registered callback, if any, that the
 * dialog closed, then dismisses it.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private GiftCodeDialog dialog;

    CloseClickListener(GiftCodeDialog giftCodeDialog) {
        this.dialog = giftCodeDialog;
    }

    public final void onClick(View v) {
        if (dialog.callback != null) {
        	dialog.callback.closed();
        }
        dialog.dismiss();
    }
}

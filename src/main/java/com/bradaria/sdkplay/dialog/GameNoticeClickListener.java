/*
 * Click listener that dismisses the notice dialog it was built with, which also frees that
 * dialog's WebView.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class GameNoticeClickListener implements View.OnClickListener {

    private GameNoticeDialog dialog;

    GameNoticeClickListener(GameNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

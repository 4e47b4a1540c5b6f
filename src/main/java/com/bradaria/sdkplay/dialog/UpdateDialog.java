/*
 * Shows a prompt for a game update, with a resume button that starts the download and close and
 * cancel buttons that dismiss the dialog. A static weak reference tracks the live instance: the
 * constructor sets it and dismiss clears it. onCreate builds the layout only when updateInfo holds
 * a non-empty update URL; otherwise the window is left without content. The resume button goes
 * through UpdateResumeClickListener to GameUpdateDialog.startDownload.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.bradaria.sdkplay.open.usual.info.GameUpdateInfo;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

public final class UpdateDialog extends OrientationDialog {
    /**
     * Set by the constructor; newInstance and setUpdateInfo return the object held here, so calls
     * can chain.
     */
    private static WeakReference<UpdateDialog> instance;
    private Context context;
    /**
     * Has to be set before onCreate runs, because onCreate reads it once to decide whether to
     * build the view.
     */
    private GameUpdateInfo updateInfo;

    private UpdateDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<>(this);
    }

    /**
     * Builds a dialog and returns it through the reference the constructor has just set.
     */
    private static UpdateDialog newInstance(Context context) {
        new UpdateDialog(context);
        return instance.get();
    }

    /**
     * Stores the info and returns the instance held by the static field, which is this dialog
     * unless another one was built after it.
     */
    private UpdateDialog setUpdateInfo(GameUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        return instance.get();
    }

    /**
     * Same binding as onCreate: cancel and close share one dismissing listener, and resume gets a
     * download listener. The layout must already be set.
     */
    private void bindButtons() {
        Button close =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "close"
                        )
                );
        Button resume =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "btn_update_resume"
                        )
                );
        Button cancel =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "btn_update_cancel"
                        )
                );
        UpdateCloseClickListener closeClickListener = new UpdateCloseClickListener(this);
        UpdateResumeClickListener resumeClickListener = new UpdateResumeClickListener(this);
        cancel.setOnClickListener(closeClickListener);
        close.setOnClickListener(closeClickListener);
        resume.setOnClickListener(resumeClickListener);
    }

    /**
     * Creates a dialog that can be reached only through the static reference.
     */
    private static void createDialog(Context context) {
        new UpdateDialog(context);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null info, or a null or empty update URL, returns before setContentView, so no layout
        // or buttons are set up.
        if (updateInfo == null ||
                updateInfo.getUpdate_url() == null ||
                "".equals(updateInfo.getUpdate_url())) {
            return;
        }
        setContentView(
                ResourceUtil.getLayout(
                        context,
                        "bradaria_update_remind_dialog"
                )
        );
        Button close =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "close"
                        )
                );
        Button resume =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "btn_update_resume"
                        )
                );
        Button cancel =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "btn_update_cancel"
                        )
                );
        UpdateCloseClickListener closeClickListener = new UpdateCloseClickListener(this);
        UpdateResumeClickListener resumeClickListener = new UpdateResumeClickListener(this);
        cancel.setOnClickListener(closeClickListener);
        close.setOnClickListener(closeClickListener);
        resume.setOnClickListener(resumeClickListener);
    }
}

/*
 * Sensor listener that dismisses its OrientationDialog when the configured screen orientation no
 * longer matches the value the dialog recorded at show time. The degree value it receives is only
 * logged; the decision uses the configuration read from baseContext.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tencent.mm.opensdk.utils.Log;

/**
 * 方向监听器
 */
final class OrientationWatcher extends OrientationEventListener {
    private Context context;

    /**
     * 弹窗
     */
    private OrientationDialog dialog;

    /**
     * 构造方法
     * @param dialog 弹窗
     * @param context Context
     * @param baseContext BaseContext
     */
    OrientationWatcher(OrientationDialog dialog, Context context, Context baseContext) {
        super(context);
        //obtain dialog
        this.dialog = dialog;
        //obtain context
        this.context = baseContext;
    }

    @Override
    public final void onOrientationChanged( int orientation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies close
        // to flat, so those events are ignored.
        if (orientation != -1) {
            int nowOrientation = context.getResources().getConfiguration().orientation;
            if (this.dialog.orientation != nowOrientation) {
                Log.e("MyOrientationDetector ", "onOrientationChanged:" + orientation);
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            }
        }
    }
}

/*
 * Base dialog for the SDK popups: it applies a named theme and window animation, keeps the window
 * centered and not cancelable, and swallows multi-touch events. It also records the configured
 * screen orientation each time it is shown. An OrientationWatcher created in the constructor
 * compares that recorded value with the current configuration and dismisses the dialog when they
 * differ. dismiss turns the watcher off.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Window;

import com.bradaria.sdkplay.util.ResourceUtil;

public class OrientationDialog extends Dialog {

    private Context context;

    /**
     * 当前方向
     */
    int orientation;

    /**
     * 方向检测器
     */
    private OrientationEventListener orientationWatcher;

    /**
     * 构造方法
     * @param context context
     */
    protected OrientationDialog(Context context) {
        this(context, ResourceUtil.getStyle( context, "MyDialogStyle"));
    }

    /**
     * 构造方法
     * @param themeResId 自定义主题
     * @param context Context
     */
    protected OrientationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The watcher is enabled at construction, before show, while orientation is still 0; it
        // only dismisses a dialog that is showing.
        initOrientationWatcher(context);
    }

    /**
     * 初始化方向检测器
     * @param context Context
     */
    private void initOrientationWatcher(Context context) {
        orientationWatcher = new OrientationWatcher(this, context, context);
        orientationWatcher.enable();
    }

    /**
     * 设置动画
     */
    private void applyWindowAnimation() {
        if (this.getWindow() != null) {
            // The animation style is resolved by name at create time and is skipped when there is
            // no window.
            this.getWindow().setWindowAnimations( ResourceUtil.getStyle( context, "MyDialogAnimation"));
        }
    }

    /**
     * 请使用此方法设置window.
     */
    public void setupCenteredWindow() {
        // Not cancelable, so back presses and outside taps do not close it; only an explicit
        // dismiss does.
        setCancelable(false);
        Window window = this.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);
            // Setting the attributes back makes the window apply the gravity change.
            window.setAttributes(window.getAttributes());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (orientationWatcher != null) {
            // Stops sensor callbacks once the dialog is gone.
            orientationWatcher.disable();
        }
    }

    /**
     * 多点触控时直接拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events with more than one pointer return true without being dispatched, so multi-finger
        // touches never reach the views.
        return ev.getPointerCount() > 1 || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //通知系统创建界面
        super.onCreate(savedInstanceState);
        //设置窗口样式
        setupCenteredWindow();
        //设置动画
        applyWindowAnimation();
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void show() {
        super.show();
        // Read after super.show; this is the configuration's portrait or landscape value, not
        // sensor degrees, and the watcher compares against it.
        orientation = context.getResources().getConfiguration().orientation;
    }
}

/*
 * Shows toasts by adding a toast-typed window through WindowManager, and runs them one at a time
 * through a static queue shared by all instances. show enqueues the toast and, when no dispatch is
 * pending, posts dispatchNext. dispatchNext peeks at the head, posts its show task, and after its
 * duration posts its hide task and then another dispatch. The hide task removes the view and polls
 * the head, so the next dispatch finds the following toast. An empty queue drops pendingCount back
 * to zero, so the next show starts the chain again.
 */
package com.bradaria.sdkplay.f.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaria.sdkplay.util.DeviceUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通过 WindowManager 显示的 toast，按队列依次显示.
 */
public final class WindowToast implements IToast {

  /**
   * Kept so setText can build the system toast view from the same context.
   */
  private Context context;
  WindowManager.LayoutParams params;
  WindowManager windowManager;

  View view;
  /**
   * Display time in milliseconds, used as the delay for both the hide task and the next dispatch.
   */
  long duration;

  /**
   * Fixed per toast, so the handler always gets the same Runnable objects for it.
   */
  final Runnable showTask = new ShowTask(this);
  final Runnable hideTask = new HideTask(this);

  public WindowToast(Context context) {
    this.context = context;

    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    params = new WindowManager.LayoutParams();

    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.format = PixelFormat.TRANSLUCENT;
    params.windowAnimations = android.R.style.Animation_Toast;
    params.type = WindowManager.LayoutParams.TYPE_TOAST;
    params.setTitle("Toast");
    // Keeps the screen on while the toast shows, and lets focus and touches pass through to the
    // windows below.
    params.flags =
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
  }

  private static IToast makeToast(Context context, String text, long duration) {
    return new WindowToast(context)
        .setText(text)
        .setDuration(duration)
        .setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(context, 64.0F));
  }

  void showView() {
    if (view != null) {
      // A view that is already attached is removed first, because addView on a view that already
      // has a parent throws.
      if (view.getParent() != null) {
        windowManager.removeView(view);
      }
      windowManager.addView(view, params);
    }
  }

  /**
   * Polls the head of the queue when it is this toast, whether or not its view was attached, so
   * the next toast can show.
   */
  void hideView() {
    if (view != null) {
      if (view.getParent() != null) {
        windowManager.removeView(view);
      }
      // Dropping the view makes any later showView or hideView on this toast do nothing to the
      // window.
      view = null;
    }
    // Only the head is polled, so a hide that runs late for a toast no longer at the head leaves
    // the queue unchanged.
    if (this == queue.peek()) {
      queue.poll();
    }
  }

  /**
   * The head is the toast that is showing or about to show; a toast leaves the queue only through
   * hideView.
   */
  static BlockingQueue<WindowToast> queue = new LinkedBlockingQueue<>();
  /**
   * Works as a flag: it is 1 while a dispatch chain runs and 0 once the queue has drained; show
   * starts a chain only at 0.
   */
  static AtomicInteger pendingCount = new AtomicInteger(0);
  /**
   * Bound to the looper of the thread that first initializes this class; every show, hide and
   * dispatch task runs there.
   */
  static Handler handler = new Handler();

  static final Runnable dispatchTask = new NextTask();

  static void dispatchNext() {

    // Peeks instead of polling, so the toast stays at the head until its hideTask polls it.
    WindowToast toast = queue.peek();
    if (toast == null) {
      pendingCount.decrementAndGet();
    } else {
      handler.post(toast.showTask);
      handler.postDelayed(toast.hideTask, toast.duration);
      // Posted with the same delay right after the hide task, so it runs after the hide. With
      // toasts A then B, A is polled first and this dispatch then finds B at the head.
      handler.postDelayed(dispatchTask, toast.duration);
    }
  }

  @Override
  public final IToast setMargin(float horizontalMargin, float verticalMargin) {
    params.horizontalMargin = horizontalMargin;
    params.verticalMargin = verticalMargin;
    return this;
  }

  /**
   * Reads the layout direction from the toast's context.
   */
  @Override
  public final IToast setGravity(int gravity, int xOffset, int yOffset) {
    int absGrav = gravity;
    // Relative START and END gravity are resolved to LEFT and RIGHT using the layout direction of
    // the context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      absGrav =
          Gravity.getAbsoluteGravity(
              gravity, context.getResources().getConfiguration().getLayoutDirection());
    }
    params.gravity = absGrav;

    // Fill gravity on an axis gives the window full weight on that axis, so it stretches.
    if ((absGrav & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
      params.horizontalWeight = 1.0f;
    }
    if ((absGrav & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
      params.verticalWeight = 1.0f;
    }
    params.y = yOffset;
    params.x = xOffset;
    return this;
  }

  @Override
  public final IToast setDuration(long milliseconds) {
    if (milliseconds < 0) {
      duration = 0;
    }
    // Toast.LENGTH_SHORT (0) maps to 2000 ms and LENGTH_LONG (1) to 3500 ms. Any other value is
    // taken as milliseconds as it is; for example, 5000 stays 5000.
    if (milliseconds == Toast.LENGTH_SHORT) {
      duration = 2000;
    } else if (milliseconds == Toast.LENGTH_LONG) {
      duration = 3500;
    } else {
      duration = milliseconds;
    }
    return this;
  }

  @Override
  public final IToast setView(View view) {
    this.view = view;
    return this;
  }

  @Override
  public final IToast setText(String text) {
    // Reuses the system toast layout: the view from Toast.makeText with its android.R.id.message
    // TextView set. If the platform returns no view, the previous view is kept.
    View v = Toast.makeText(context, text, Toast.LENGTH_SHORT).getView();
    if (v != null) {
      TextView tv = v.findViewById(android.R.id.message);
      tv.setText(text);
      view = v;
    }

    return this;
  }

  @Override
  public final void show() {
    // offer never blocks on this unbounded queue. When a chain is already running, it reaches this
    // toast in turn.
    queue.offer(this);
    if (pendingCount.get() == 0) {
      pendingCount.incrementAndGet();
      handler.post(dispatchTask);
    }
  }

  @Override
  public final void cancel() {
    //1.判断是否当前的土司与队列中的土司一致，如果不一样，将会出现错位的情况
    //2.关闭土司之后会显示下一个土司
    if (pendingCount.get() == 0 && queue.isEmpty()) {
      return;
    }

    // Only the head toast is cancelled; a toast further back keeps its place. The delayed dispatch
    // is removed, the hide runs now and polls this toast, and dispatch moves on to the next. The
    // still-delayed hideTask later finds a null view and this toast no longer at the head, so it
    // does nothing.
    if (this.equals(queue.peek())) {
      handler.removeCallbacks(dispatchTask);
      handler.post(hideTask);
      handler.post(dispatchTask);
    }
  }
}

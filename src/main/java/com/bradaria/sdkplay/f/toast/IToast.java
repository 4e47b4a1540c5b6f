package com.bradaria.sdkplay.f.toast;

import android.view.View;

/**
 * Fluent toast contract: every setter returns the toast so calls can be chained before show();
 * cancel() is meant for a toast that is already showing.
 */
public interface IToast {

  /**
   * set a custom view for this toast.
   *
   * @param view  a custom view instance.
   * @return this toast.
   */
  IToast setView(View view);

  /**
   * set the display time for this toast.
   *
   * @param milliseconds  the display time (in milliseconds).
   * @return this toast.
   */
  IToast setDuration(long milliseconds);

  /**
   * set the toast position to gravity with x, y offset.
   *
   * @param gravity     the gravity value of a toast.
   * @param xOffset     the x offset.
   * @param yOffset     the y offset.
   * @return this toast.
   */
  IToast setGravity(int gravity, int xOffset, int yOffset);

  /**
   * set the horizontal and vertical margins of a toast.
   *
   * @param horizontalMargin  the horizontal margin
   * @param verticalMargin    the vertical margin
   * @return this toast.
   */
  IToast setMargin(float horizontalMargin, float verticalMargin);

  /**
   * set a text as content for this toast.
   *
   * @param text  the text to set.
   * @return this toast.
   */
  IToast setText(String text);

  /** show this toast. */
  void show();

  /**
   * close the toast if it's showing.
   */
  void cancel();
}

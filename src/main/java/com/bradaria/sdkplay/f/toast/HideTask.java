/*
 * Runnable that hides the given WindowToast's view when the handler runs it.
 */
package com.bradaria.sdkplay.f.toast;

final class HideTask implements Runnable {
  private WindowToast toast;

  HideTask(WindowToast toast) {
    this.toast = toast;
  }

  @Override
  public final void run() {
    toast.hideView();
  }
}

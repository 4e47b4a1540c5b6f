/*
 * Runnable that attaches the given WindowToast's view when the handler runs it.
 */
package com.bradaria.sdkplay.f.toast;

final class ShowTask implements Runnable {
  private WindowToast toast;

  ShowTask(WindowToast toast) {
    this.toast = toast;
  }

  @Override
  public final void run() {
    toast.showView();
  }
}

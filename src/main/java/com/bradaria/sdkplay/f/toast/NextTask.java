/*
 * Runnable that asks WindowToast to dispatch the next queued toast.
 */
package com.bradaria.sdkplay.f.toast;

final class NextTask implements Runnable {
  @Override
  public final void run() {
    WindowToast.dispatchNext();
  }
}

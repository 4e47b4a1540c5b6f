/*
 * Declares four lifecycle hooks: prepare, ready, finish and cancel.
 */
package com.bradaria.sdkplay.account;

public interface StateListener {

	public void onPrepare();

	public void onReady();

	public void onFinish();

	public void onCancel();
}

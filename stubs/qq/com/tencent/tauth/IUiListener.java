/*
 * Stand-in for the QQ open SDK, which no package registry serves: only the members that the SDK's
 * QQ login calls. It is not QQ's code.
 */
package com.tencent.tauth;

/**
 * Receives the answer of a QQ request.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}

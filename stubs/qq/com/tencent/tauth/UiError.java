/*
 * Stand-in for the QQ open SDK, which no package registry serves: only the members that the SDK's
 * QQ login calls. It is not QQ's code.
 */
package com.tencent.tauth;

/**
 * An error answer of a QQ request.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}

/*
 * Callback for a nickname change, which ends in closed, in failed with a code and message, or in
 * succeed with the new name.
 */
package com.bradaria.sdkplay.open.usual.callback;

public interface IIceModifyNickname {
	void closed();

	void failed(String errcode, String message);

	void succeed(String nickname);
}

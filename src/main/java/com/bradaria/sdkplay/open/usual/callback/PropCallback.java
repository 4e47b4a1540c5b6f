/*
 * Prop list result with a status code, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;

/**
 * 道具列表回调。
 */
public interface PropCallback {
	void succeed(String code, ArrayList<PropInfo> list);

	void failed(String errcode, String message);
}

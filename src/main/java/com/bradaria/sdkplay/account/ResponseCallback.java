/*
 * Receives the outcome of an account request from the response handlers, with status codes passed
 * as strings.
 */
package com.bradaria.sdkplay.account;

import org.json.JSONObject;

public interface ResponseCallback {

	public void onStart();

	public void onFailed(String status, String message);

	public void onSucc(JSONObject json);

	public void onNetworkDisconnect();
}

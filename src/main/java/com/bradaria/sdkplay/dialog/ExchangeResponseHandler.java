/*
 * Turns the gift-code exchange response into calls on the dialog's GiftCallback, reaching the
 * dialog through the click listener that sent the request. Failure, disconnect and success each
 * first make the exchange button clickable again. A non-empty gifts array becomes one PropInfo per
 * entry, which is reported as success before the dialog is dismissed. An empty array is reported
 * as failure code 108000 and keeps the dialog open. JSON errors are reported as -1000.
 */
package com.bradaria.sdkplay.dialog;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeResponseHandler implements ResponseCallback {
	private ExchangeClickListener parent;

	ExchangeResponseHandler(ExchangeClickListener exchangeClickListener) {
		this.parent = exchangeClickListener;
	}

	public final void onFailed(String errorCode, String errorMsg) {
		parent.dialog.exchangeButton.setClickable(true);
		if (parent.dialog.callback != null) {
			parent.dialog.callback.failed(errorCode, errorMsg);
		}
	}

	public final void onNetworkDisconnect() {
		parent.dialog.exchangeButton.setClickable(true);
		if (parent.dialog.callback != null) {
			// Network loss goes through the same failed callback, with code -1001 and the
			// network-unavailable text.
			parent.dialog.callback.failed("-1001", Strings.networkUnavailable);
		}
	}

	public final void onStart() {}

	public final void onSucc(JSONObject pJson) {
		try {
			parent.dialog.exchangeButton.setClickable(true);
			// getJSONArray throws when the key is missing or not an array, which reaches the -1000
			// branch. A missing list therefore never gets to the empty check.
			JSONArray gifts = pJson.getJSONArray("gifts");
			List<PropInfo> props = new ArrayList<PropInfo>();
			if (gifts != null && gifts.length() > 0) {
				for (int i = 0; i < gifts.length(); ++i) {
					// One malformed entry abandons the whole list. Only the -1000 failure is
					// delivered, and the dialog stays open.
					props.add(new PropInfo(gifts.getJSONObject(i)));
				}
				if (parent.dialog.callback != null) {
					parent.dialog.callback.succeed(props);
				}
				parent.dialog.dismiss();
			} else {
				if (parent.dialog.callback != null) {
					parent.dialog.callback.failed("108000", "this code is no gifts.");
				}
			}
		} catch (JSONException e) {
			if (parent.dialog.callback != null) {
				parent.dialog.callback.failed("-1000", e.toString());
			}
		}
	}
}

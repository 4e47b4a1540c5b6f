/*
 * Opens the gift-code dialog obtained for the given context, attaching the caller's GiftCallback
 * before showing it.
 */
package com.bradaria.sdkplay.open.usual;

import android.content.Context;

import com.bradaria.sdkplay.dialog.GiftCodeDialog;
import com.bradaria.sdkplay.open.usual.callback.GiftCallback;

public class IIceGiftExchange {

	public static void giftExchange(Context context, GiftCallback callback) {
		GiftCodeDialog.getInstance(context).setCallback(callback).show();
	}
}

/*
 * Calls PayOrderListener with a reply holding only orderInfo, and PayHandler with a message whose
 * what is 4097 and whose object holds only appid. Both are called directly, without the network or
 * the message queue. The pay callback must then have heard exactly two failures with code -1000,
 * and no order or success.
 */
package com.bradaria.sdkplay.account2;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.open.api.callback.PayCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * An order reply without its fields ends the helper's payment in a failure.
 */
public class OrderReplyTest extends SdkTestBase {

	@Test
	public void orderRepliesWithoutTheirFieldsFail() throws Exception {
		List<String> heard = new ArrayList<>();
		PayManager.payCallback = new PayCallback() {
			public void succeed(String result) { heard.add("succeed"); }
			public void failed(String code, String message) { heard.add("failed " + code); }
			public void orderCreated(String outTradeNo) { heard.add("order"); }
		};
		// host comes from the base class setup, so the listener gets a resumed activity.
		new PayOrderListener(host).onSucc(new JSONObject().put("orderInfo", "info"));
		Message wechatOrder = Message.obtain();
		wechatOrder.what = 4097;
		wechatOrder.obj = new JSONObject().put("appid", "wx");
		// handleMessage is called directly, so the message never passes through the looper's
		// queue.
		new PayHandler(Looper.getMainLooper()).handleMessage(wechatOrder);
		assertEquals("[failed -1000, failed -1000]", heard.toString());
	}
}

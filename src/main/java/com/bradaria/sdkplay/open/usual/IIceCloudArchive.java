/*
 * Cloud save storage for the logged-in player. Each public method is synchronized and checks
 * SdkConfig.showSplash, then AccountManager.isLoggedIn. On failure it shows a toast and returns
 * without calling the callback; otherwise a private helper sends user_id and game_id
 * (SdkConfig.clientId). Uploads compress the data with ToastWrapper.compress and wrap it in a JSON
 * object labelled "Gzip", sent as data_packet. Downloads parse that object back and pass its data
 * through ToastWrapper.decompress. Reply handlers skip a null BaseCallback and report "-1000" for
 * JSON errors and "-1001" for a lost connection.
 */
package com.bradaria.sdkplay.open.usual;

import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.ApiUrls;
import com.bradaria.sdkplay.account.NetworkClient;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.callback.BaseCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.bradaria.sdkplay.f.toast.ToastWrapper;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络存档
 */
public class IIceCloudArchive {

	private static void createCloud(String data, final BaseCallback callback) {
		RequestParams params = new RequestParams();
		// user_id is the id UserStore keeps, which ICESDK.initsdk fills from the device UUID.
		params.put("user_id", UserStore.getLoginId());
		params.put("game_id", SdkConfig.clientId);
		JSONObject object = new JSONObject();
		try {
			object.put("data", ToastWrapper.compress(data));
			object.put("compress", "Gzip");
		} catch (JSONException e) {
			// The error is only logged, and the packet is still sent holding whatever keys were
			// added before it.
			Log.e("", e.toString());
		}
		params.put("data_packet", object.toString());

		AccountApi.createCloudAccount(params, new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucc(JSONObject object) {
				try {
					// Success passes the fixed string "succeed" plus the server's createtime; a
					// reply without createtime goes to failed with "-1000".
					String time = object.getString("createtime");
					if (callback != null) {
						callback.succeed("succeed", time);
					}
				} catch (JSONException e) {
					if (callback != null) {
						callback.failed("-1000", e.toString());
					}
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.failed(code, msg);
				}
			}

			@Override
			public void onNetworkDisconnect() {
				if (callback != null) {
					callback.failed("-1001", Strings.networkUnavailable);
				}
			}
		});
	}

	public static synchronized void createCloudArchive(String data, final BaseCallback callback) {
		// A failed guard only shows a toast, so the callback is never called and a caller waiting
		// on it gets nothing.
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_sdk_not_init"));
			return;
		}

		if (!AccountManager.isLoggedIn()) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_user_not_login"));
			return;
		}

		createCloud(data, callback);
	}

	private static void getCloud(final BaseCallback callback) {
		RequestParams params = new RequestParams();
		// Uses the same ids as createCloud, so it reads back what that call stored for this login
		// id.
		params.put("user_id", UserStore.getLoginId());
		params.put("game_id", SdkConfig.clientId);

		AccountApi.queryCloud(params, new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucc(JSONObject object) {
				try {
					String data = object.getString("data_packet");
					String time = object.getString("createtime");

					// data_packet holds a JSON string and is parsed a second time here; a missing
					// "compress" key ends in failed with "-1000".
					JSONObject object2 = new JSONObject(data);
					String dataPacket = "";
					String zip = object2.getString("compress");
					// For any label other than "Gzip", dataPacket stays the empty string and that
					// is what reaches decompress.
					if (zip.equals("Gzip")) {
						dataPacket = object2.getString("data");
					}

					String dataStr = ToastWrapper.decompress(dataPacket);
					if (callback != null) {
						callback.succeed(dataStr, time);
					}
				} catch (JSONException e) {
					if (callback != null) {
						callback.failed("-1000", e.toString());
					}
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.failed(code, msg);
				}
			}

			@Override
			public void onNetworkDisconnect() {
				if (callback != null) {
					callback.failed("-1001", Strings.networkUnavailable);
				}
			}
		});

	}

	public static synchronized void getCloudArchive(final BaseCallback callback) {
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_sdk_not_init"));
			return;
		}

		if (!AccountManager.isLoggedIn()) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_user_not_login"));
			return;
		}

		getCloud(callback);
	}

	private static void getCloudOther(String uid, final BaseCallback callback) {
		RequestParams params = new RequestParams();
		// Looks up the caller-supplied uid instead of the saved login id, though the caller must
		// still be logged in.
		params.put("user_id", uid);
		params.put("game_id", SdkConfig.clientId);
		ResponseCallback listener = new ResponseCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSucc(JSONObject object) {
				try {
					String data = object.getString("data_packet");
					String time = object.getString("createtime");

					JSONObject object2 = new JSONObject(data);
					String dataPacket = "";
					String zip = object2.getString("compress");
					if (zip.equals("Gzip")) {
						dataPacket = object2.getString("data");
					}

					String dataStr = ToastWrapper.decompress(dataPacket);
					if (callback != null) {
						callback.succeed(dataStr, time);
					}
				} catch (JSONException e) {
					if (callback != null) {
						callback.failed("-1000", e.toString());
					}
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				if (callback != null) {
					callback.failed(code, msg);
				}
			}

			@Override
			public void onNetworkDisconnect() {
				if (callback != null) {
					callback.failed("-1001", Strings.networkUnavailable);
				}
			}
		};

		// Posts straight through NetworkClient to the query-other URL, with reply handling
		// identical to getCloud.
		NetworkClient.post(ApiUrls.getCloudQueryOtherUrl(), params, listener);
	}

	/**
	 * 云存档查询别人
	 */
	public static synchronized void getCloudOthersArchive(String uid, final BaseCallback callback) {
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_sdk_not_init"));
			return;
		}

		if (!AccountManager.isLoggedIn()) {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_user_not_login"));
			return;
		}

		getCloudOther(uid, callback);
	}
}

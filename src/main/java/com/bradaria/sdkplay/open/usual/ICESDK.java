/*
 * Public entry points of the SDK, all static and sharing state through SdkConfig, App,
 * AccountManager and UserStore. initsdk must run first with a non-null application. It stores ids
 * and settings and sets SdkConfig.showSplash, the flag that doBind, doLogin, doLoginNoDialog and
 * doPay check before anything else. Bind and login park their callback in AccountManager statics
 * before opening a screen or starting a login. Payment opens PayDialog, while queryPaid builds its
 * own request and turns the JSON reply into an OrderInfo.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.activity.BindActivity;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.dialog.PayDialog;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.callback.IIceQueryPaid;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.usual.info.OrderInfo;
import com.bradaria.sdkplay.open.usual.info.ScreenOrientationType;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ChannelUtils;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class ICESDK {

	/**
	 * 初始化
	 *
	 * @param application
	 * @param appId
	 * @param token
	 * @param version
	 * @param channel
	 * @param appKey
	 * @param sign
	 * @param isLandscape
	 */
	public static synchronized void initsdk(Application application, String appId, String token, String version, String channel, String appKey, String sign, boolean isLandscape) {
		// In landscape mode an empty appId or token ends init silently, leaving showSplash unset.
		// With isLandscape false the equals calls are skipped, so empty or null ids are not
		// checked here.
		if (isLandscape && (appId.equals("") || token.equals(""))) {
			return;
		}

		if (application != null) {
			App.setApplication(application);
			SdkConfig.clientId = appId;
			SdkConfig.clientSecret = token;
			// The device UUID becomes the saved login id, which IIceCloudArchive sends as user_id.
			UserStore.saveLoginId(DeviceUtils.getDeviceUuid(application));

			// 读取渠道号
			String channelId = ChannelUtils.getChannel(application);
			// Only a non-empty channel read from the application replaces SdkConfig.sdkName;
			// otherwise its earlier value stays.
			if (channelId != null && !channelId.equals("")) {
				SdkConfig.sdkName = channelId;
			}
			SdkConfig.isLandscape = isLandscape;
			// The server URL is in place before the token check sends its first request.
			App.serverUrl = version;
			TokenManager.checkToken();
			App.channelId = channel;
			App.gameId = appKey;
			App.sdkVersion = sign;
			// Set only on this path, after the config and the token check. A null application
			// skips the whole block, so the guarded entry points keep failing with
			// Strings.sdkNotInit.
			SdkConfig.showSplash = true;
			// version serves both as App.serverUrl and as the WeChat app id.
			App.wxApi = WXAPIFactory.createWXAPI(application, version, true);
			App.wxApi.registerApp(version);
			AccountApi.reportEvent("ice_launch", "应用启动");
		}
	}

	public static void setScreenOrientation(ScreenOrientationType orientation) {
		SdkConfig.isSdkReady = true;
		SdkConfig.screenOrientation = orientation;
	}

	/**
	 * 绑定
	 *
	 * @param activity
	 * @param callback
	 */
	public static synchronized void doBind(Activity activity, BindCallback callback) {
		// Both checks report code "failed" and return before the callback is stored or any screen
		// opens.
		if (!SdkConfig.showSplash) {
			callback.failed("failed", Strings.sdkNotInit);
			return;
		}

		if (!AccountManager.isLoggedIn()) {
			callback.failed("failed", Strings.userNotLogin);
			return;
		}

		// Kept in a static field, so a newer doBind overwrites one that has not been answered.
		AccountManager.bindCallback = callback;
		Intent intent = new Intent();
		intent.setClass(activity, BindActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 登录
	 *
	 * @param activity
	 * @param callback
	 */
	public static synchronized void doLogin(Activity activity, LoginCallback callback) {
		if (!SdkConfig.showSplash) {
			callback.failed("failed", Strings.sdkNotInit);
			return;
		}

		// Activity and callback go into AccountManager statics, where the login started below can
		// reach them. isDebug is forced to false on every call.
		AccountManager.activity = activity;
		AccountManager.loginCallback = callback;
		SdkConfig.isDebug = false;

		if (ThirdPart.isThirdPartLogin()) {
			ThirdPart.Type type = ThirdPart.getThirdPartType();
			DialogManager.showLoading(activity, Strings.loginLoading);
			AccountManager.thirdPartLogin(type, "", "", 0);
			// isLoggedIn is set as soon as the login call returns, without reading any result
			// here.
			SdkConfig.isLoggedIn = true;
		} else {
			String userName = UserStore.getLoginUserName();
			String password = UserStore.getLoginPassword();

			// Falls back to the last user in the saved list. With three saved users, index 2 is
			// used and written back as the login pair, so the next call reads it directly.
			if (userName.equals("") || password.equals("")) {
				List<User> list = UserStore.getUsers();
				if (list.size() > 0) {
					User user = list.get(list.size() - 1);
					userName = user.getUserName();
					password = user.getPas();
					UserStore.saveLogin(userName, password);
				}
			}

			// Still empty means no usable account, so the login screen opens with no loading
			// dialog and isLoggedIn left untouched.
			if (userName.equals("") || password.equals("")) {
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				DialogManager.showLoading(activity, Strings.loginLoading);
				AccountManager.loginByUsername(userName, password);
				SdkConfig.isLoggedIn = true;
			}
		}
	}

	/**
	 * 直接登录
	 *
	 * @param callback
	 */
	public static synchronized void doLoginNoDialog(LoginCallback callback) {
		if (!SdkConfig.showSplash) {
			callback.failed("failed", Strings.sdkNotInit);
			return;
		}

		AccountManager.loginCallback = callback;

		// Same branching as doLogin, but without activity, dialog, saved-user fallback or
		// isLoggedIn. Missing credentials lead to device registration instead of a login screen.
		if (ThirdPart.isThirdPartLogin()) {
			ThirdPart.Type type = ThirdPart.getThirdPartType();
			AccountManager.thirdPartLogin(type, "", "", 0);
		} else {
			String userName = UserStore.getLoginUserName();
			String password = UserStore.getLoginPassword();
			if (userName.equals("") || password.equals("")) {
				AccountManager.deviceRegister();
			} else {
				AccountManager.loginByUsername(userName, password);
			}
		}
	}

	/**
	 * 支付
	 *
	 * @param activity
	 * @param userName
	 * @param itemName
	 * @param itemPrice
	 * @param cost
	 * @param callback
	 */
	public static synchronized void doPay(Activity activity, String userName, String itemName, String itemPrice, String cost, PayCallback callback) {
		if (!SdkConfig.showSplash) {
			callback.failed("failed", Strings.sdkNotInit);
			return;
		}

		// Login is required only in landscape mode; otherwise the dialog opens without checking
		// login.
		if (SdkConfig.isLandscape && !AccountManager.isLoggedIn()) {
			callback.failed("failed", Strings.userNotLogin);
			return;
		}
		// The order details are kept in SdkConfig as well as handed to the dialog.
		SdkConfig.userName = userName;
		SdkConfig.itemName = itemName;
		SdkConfig.itemPrice = itemPrice;
		SdkConfig.cost = cost;
		PayDialog.getInstance(activity).setPayCallback(callback).setItemName(itemName).setItemPrice(itemPrice).setCost(cost).show();
	}

	public static void pageEvent(String userName, String uid) {
		AccountApi.reportEvent(userName, uid);
	}

	/**
	 * 异步返回订单列表
	 *
	 * @param callback
	 */
	public static void queryOrders(QueryOrderCallback callback) {
		AccountManager.queryOrder(callback);
	}

	/**
	 * 订单查询接口，判断是否支付成功
	 *
	 * @param outTradeNo
	 * @param callback
	 */
	public static void queryPaid(String outTradeNo, final IIceQueryPaid callback) {
		// With a null callback no request is sent.
		if (callback != null) {
			RequestParams params = new RequestParams();
			params.put("outtradeno", outTradeNo);
			params.put("access_token", TokenManager.getToken());
			AccountApi.queryPaidOrder(params, new ResponseCallback() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSucc(JSONObject object) {
					// A null reply calls neither callback method.
					if (object != null) {
						try {
							OrderInfo orderInfo = new OrderInfo();
							orderInfo.setOuttradeno(object.getString("outtradeno"));
							// Only paid == 1 counts as paid, so 0 or 2 both give false. A missing
							// field or a non-integer value lands in failed with code "-1000".
							orderInfo.setPaid(object.getInt("paid") == 1);
							callback.secceed(orderInfo);
						} catch (JSONException e) {
							callback.failed("-1000", e.toString());
						}
					}
				}

				@Override
				public void onFailed(String code, String msg) {
					callback.failed(code, msg);
				}

				@Override
				public void onNetworkDisconnect() {
					// A lost connection reports code "-1001".
					callback.failed("-1001", Strings.sdkNotInit);
				}
			});
		}
	}

	/**
	 * Writes SdkConfig.isInitialized, not SdkConfig.isDebug, which doLogin resets separately.
	 */
	public static synchronized void setIsDebug(boolean isDebug) {
		SdkConfig.isInitialized = isDebug;
	}

}

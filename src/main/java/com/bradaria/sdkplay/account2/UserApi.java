/*
 * Builds the account requests of the SDK. Each static method rejects a null Callback with
 * IllegalArgumentException, fills RequestParams and hands AccountApi a ResponseCallback that wraps
 * the caller's Callback. Token-bearing requests send whatever TokenManager holds at the moment of
 * the call. Login paths chain: fetchDeviceSession and fetchAccountStatus get a username and
 * password back, and their handlers call login. login's LoginHandler then saves the tokens and
 * returns the user object. The instance form relays replies itself, and its failure paths do
 * nothing when no callback is set.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.ThirdPart;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.ChannelUtils;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 账号体系的 api。
 */
public class UserApi implements ResponseCallback {

	/**
	 * Set only by the package-private constructor; the public constructor leaves it null, which
	 * onFailed and onNetworkDisconnect allow for.
	 */
	private Callback callback = null;// 回调

	public UserApi() {

	}

	UserApi(Callback callback) {
		this.callback = callback;
	}

	public static void bindMail(String userId, String mail, String password,
			Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("mail", mail);
		params.put("password", password);
		params.put("user_id", userId);
		AccountApi.bindMail(params, new MailCallbackForwarder(
				callback));
	}

	/**
	 * Same shape as bindMail, with phone in place of mail; PhoneCallbackForwarder relays the reply
	 * unchanged.
	 */
	public static void bindPhone(String userId, String phone, String password,
			Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("phone", phone);
		params.put("password", password);
		params.put("user_id", userId);
		AccountApi.bindPhone(params,
				new PhoneCallbackForwarder(callback));
	}

	/**
	 * Unlike the bind calls, this sends no user id; the account is identified by the access token,
	 * and client_id is taken from SdkConfig.clientId.
	 */
	public static void changeMail(String mail, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("mail", mail);
		// type change_by_mail goes to the forgot-password-by-mail endpoint. A SwitchHandler built
		// on the caller's Callback relays the reply, not ForwardingCallback.
		params.put("type", "change_by_mail");
		params.put("client_id", SdkConfig.clientId);
		AccountApi.forgotPasswordByMail(params, new SwitchHandler(callback));
	}

	/**
	 * Both passwords travel with the token and user id. Nothing here checks that they differ or
	 * are non-empty.
	 */
	public static void changePassword(String userId, String oldPassword,
			String newPassword, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		params.put("user_id", userId);
		AccountApi.modifyPassword(params, new FailureForwarder(callback));
	}

	/**
	 * Identifies the account by username rather than user id and uses the forgot-password-by-phone
	 * endpoint with type change_by_phone; UsernameCallbackForwarder relays the reply.
	 */
	public static void changePhone(String username, String phone,
			String password, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("phone", phone);
		params.put("password", password);
		params.put("type", "change_by_phone");
		params.put("username", username);
		AccountApi.forgotPasswordByPhone(params, new UsernameCallbackForwarder(
				callback));
	}

	/**
	 * Sends device id, client id, channel and the current token to signInAnonymousSpg.
	 * RewardHandler then reads the username and password from the reply and logs in with them. As
	 * a result, the caller's succeed receives the user object from LoginHandler rather than this
	 * reply.
	 */
	public static void fetchAccountStatus(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.clientId);
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		params.put("access_token", TokenManager.getToken());
		AccountApi.signInAnonymousSpg(params, new RewardHandler(callback));
	}

	/**
	 * Same parameters as fetchAccountStatus, but sent to signInAnonymous with CredentialHandler,
	 * which performs the same username and password login on success.
	 */
	public static void fetchDeviceSession(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.clientId);
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		params.put("access_token", TokenManager.getToken());
		AccountApi.signInAnonymous(params, new CredentialHandler(callback));
	}

	/**
	 * Ends every login chain in this package. LoginHandler stores the access token, refresh token
	 * and expiry in TokenManager, then passes only the user object to succeed. A parse failure
	 * reaches failed with code -1000.
	 */
	public static void login(String username, String password, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.loginByPassword(username, password, new LoginHandler(callback));
	}

	/**
	 * sex is sent as its decimal text, so 1 becomes "1". SdkConfig.clientSecret is sent as client_secret
	 * with grant_type client_credentials.
	 */
	public static void loginWithThirdPart(ThirdPart.Type type, String userId,
			String nickname, String avatarUrl, int sex, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("client_id", SdkConfig.clientId);
		params.put("client_secret", SdkConfig.clientSecret);
		params.put("grant_type", "client_credentials");
		params.put("type", "thirdpart");
		// The type goes out as the name ThirdPart.getThirdPartName returns. The reply reaches the
		// caller unchanged through ScoreHandler, so this path stores no token in TokenManager.
		params.put("thirdpart_type", ThirdPart.getThirdPartName(type));
		params.put("user_id", userId);
		params.put("nickname", nickname);
		params.put("avatar_url", avatarUrl);
		params.put("sex", sex + "");
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		AccountApi.requestOauthToken(params, new ScoreHandler(callback));
	}

	public static void queryServerTime(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		// No parameters are built here; SuccessForwarder relays the server reply unchanged.
		AccountApi.queryServerTime(new SuccessForwarder(callback));
	}

	public static void updateProfile(String userId, String nickname,
			String description, String phone, String mail, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("user_id", userId);
		// Null fields are left out of the request entirely, so a caller changing only the nickname
		// passes null for description, phone and mail. An empty string is still sent as given.
		if (null != nickname) {
			params.put("nickname", nickname);
		}
		if (null != description) {
			params.put("description", description);
		}
		if (null != phone) {
			params.put("phone", phone);
		}
		if (null != mail) {
			params.put("mail", mail);
		}
		AccountApi.modifyUserInfo(params, new CallbackForwarder(callback));
	}

	/**
	 * Fetch the user's rewards.
	 * 
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void fetchRewards(String uid, Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		// The game id is SdkConfig.clientId.
		params.put("game_id", SdkConfig.clientId);
		// Builds the same request as RewardHandler.fetchRewards; keep both in step when the
		// parameters change.
		AccountApi.queryRewards(params, new ForwardingCallback(cb));
	}

	/**
	 * Get a reward.
	 * 
	 * @param uid
	 * @param rewardId
	 * @param cb 请求回调
	 */
	public static void claimReward(String uid, String rewardId, Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("reward_id", rewardId);
		AccountApi.gainReward(params, new ForwardingCallback(cb));
	}

	/**
	 * Check whether the user has new rewards.
	 * 
	 * @param isChanged
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void checkReward(boolean isChanged, String uid,
			Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("game_id", SdkConfig.clientId);
		// isChanged+"" yields the text true or false, matching what RewardHandler.checkReward
		// sends.
		params.put("ischange", isChanged+"");
		AccountApi.checkReward(params, new ForwardingCallback(cb));
	}
	

	/**
	 * 
	 * Query the almanac by its key.
	 * 
	 * @param key
	 * @param cb 请求回调
	 */
	public static void queryAlmanac(String key, Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryAlmanac(key, new ForwardingCallback(cb));
	}

	@Override
	public final void onFailed(String code, String message) {
		if (callback != null) {
			callback.failed(code, message);
		}
	}

	@Override
	public final void onNetworkDisconnect() {
		if (callback != null) {
			callback.failed("-1001", Strings.networkUnavailable);
		}
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSucc(JSONObject o) {
		callback.succeed(o);
	}

}

package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.ThirdPart;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.ChannelUtils;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.loopj.android.http.RequestParams;

/**
 * 账号体系的 api。
 */
public final class UserApi {

	/**
	 * Same request as UserApi2.loginWithThirdPart; both classes build identical parameters and
	 * handlers, so a change to one must be made in the other.
	 */
	public static void loginWithThirdPart(ThirdPart.Type type, String userId,
										  String nickname, String avatarUrl, int sex, Callback callback) {
		// Every method here rejects a null callback before touching the network.
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("client_id", SdkConfig.accessToken);
		params.put("client_secret", SdkConfig.openId);
		params.put("grant_type", "client_credentials");
		params.put("type", "thirdpart");
		params.put("thirdpart_type", ThirdPart.getThirdPartName(type));
		params.put("user_id", userId);
		params.put("nickname", nickname);
		params.put("avatar_url", avatarUrl);
		// The int sex is sent as its decimal string, so 0 becomes "0".
		params.put("sex", sex + "");
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		com.bradaria.sdkplay.account.AccountApi.requestWithPayload(params, new ScoreHandler(callback));
	}

	/**
	 * CredentialHandler logs in with the username and password found in the reply, so the caller's
	 * callback receives the user object from that login.
	 */
	public static void fetchDeviceSession(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.accessToken);
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		params.put("access_token", TokenManager.getToken());
		com.bradaria.sdkplay.account.AccountApi.signInAnonymous(params, new CredentialHandler(callback));
	}

	/**
	 * Accounts are identified only by the access token; type change_by_mail marks the kind of
	 * change.
	 */
	public static void changeMail(String mail, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("mail", mail);
		params.put("type", "change_by_mail");
		params.put("client_id", SdkConfig.accessToken);
		com.bradaria.sdkplay.account.AccountApi.forgotPasswordByMail(params, new SwitchHandler(callback));
	}

	/**
	 * LoginHandler stores the returned tokens in TokenManager before the callback sees the user
	 * object.
	 */
	public static void login(String username, String password, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		com.bradaria.sdkplay.account.AccountApi.loginByPassword(username, password, new LoginHandler(callback));
	}

	/**
	 * FailureForwarder passes both success and failure straight through to the callback.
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
		com.bradaria.sdkplay.account.AccountApi.modifyPassword(params, new FailureForwarder(callback));
	}

	/**
	 * Null arguments are left out of the request rather than sent as empty values; userId and the
	 * token are always sent.
	 */
	public static void updateProfile(String userId, String nickname,
									 String description, String phone, String mail, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("user_id", userId);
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
		com.bradaria.sdkplay.account.AccountApi.modifyUserInfo(params, new CallbackForwarder(callback));
	}

	/**
	 * RewardHandler follows a successful reply with a password login built from the returned
	 * username and password.
	 */
	public static void fetchAccountStatus(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.accessToken);
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		params.put("access_token", TokenManager.getToken());
		com.bradaria.sdkplay.account.AccountApi.signInAnonymousSpg(params, new RewardHandler(callback));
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
		com.bradaria.sdkplay.account.AccountApi.requestWithRecords(params, new MailCallbackForwarder(
				callback));
	}

	/**
	 * No parameters are built; the request uses only the handler.
	 */
	public static void logout(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		com.bradaria.sdkplay.account.AccountApi.requestDefault(new SuccessForwarder(callback));
	}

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
		com.bradaria.sdkplay.account.AccountApi.requestWithOptions(params,
				new PhoneCallbackForwarder(callback));
	}

	/**
	 * Uses username, not user id, and the type change_by_phone.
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
		com.bradaria.sdkplay.account.AccountApi.forgotPasswordByPhone(params, new UsernameCallbackForwarder(
				callback));
	}


	/**
	 * Fetch user account info.
	 * 
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void fetchUser(String uid, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		// The game id is SdkConfig.accessToken.
		params.put("game_id", SdkConfig.accessToken);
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
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("reward_id", rewardId);
		AccountApi.gainReward(params, new ForwardingCallback(cb));
	}

	/**
	 * Notify server that the user have changed user identity during gaming.
	 * 
	 * @param isChanged
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void updateUserChange(boolean isChanged, String uid,
			Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("game_id", SdkConfig.accessToken);
		// The boolean is sent as the text "true" or "false".
		params.put("ischange", isChanged+"");
		AccountApi.checkReward(params, new ForwardingCallback(cb));
	}
	

	/**
	 * 
	 * Verify user account validate state.
	 * 
	 * @param phone
	 * @param cb 请求回调
	 */
	public static void queryUser(String phone, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is sent.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestForKey(phone, new ForwardingCallback(cb));
	}
}

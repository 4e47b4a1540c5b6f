/*
 * Builds full request URLs for the SDK server from App.serverUrl and a fixed table of paths.
 * getHostUrl trims the server address, url() appends a path to it, and query() then adds
 * name/value pairs as a GET query string. Getters for endpoints that take no URL arguments return
 * the bare address. Getters for lookups turn their arguments into query parameters in the order
 * they are passed. The path constants are public so other code can match a request by its path.
 */
package com.bradaria.sdkplay.account;

import android.net.Uri;

import com.bradaria.sdkplay.App;

/**
 * SDK 服务器的接口地址，都建立在 App.serverUrl 之上。路径表也供替身服务器使用。
 */
public final class ApiUrls {

	// 接口路径
	public static final String TOKEN_PATH = "/iceauthz/oauth/token_v1";
	/**
	 * Every path starts with "/", which is why getHostUrl strips a trailing slash from the host:
	 * the joined URL then has exactly one separator.
	 */
	public static final String SERVER_TIME_PATH = "/iceapi/time";
	public static final String EVENT_ADD_PATH = "/iceapi/event/add";
	public static final String ANNOY_PATH = "/iceapi/user/anony";
	public static final String ANNOY_SPG_PATH = "/iceapi/user/anony_spg";
	public static final String REGISTER_ORDINARY_PATH = "/iceapi/user/register";
	public static final String REGISTER_PHONE_PATH = "/iceapi/user/register_phone";
	public static final String CAPTCHA_PATH = "/iceapi/captcha";
	public static final String BIND_PHONE_PATH = "/iceapi/user/bind_phone";
	public static final String BIND_MAIL_PATH = "/iceapi/user/bind_mail";
	public static final String MODIFY_PASSWORD_PATH = "/iceapi/user/modify_password";
	public static final String FORGOT_MAIL_PATH = "/iceapi/user/forgot_mail";
	public static final String FORGOT_PHONE_PATH = "/iceapi/user/forgot_phone";
	public static final String MODIFY_INFO_PATH = "/iceapi/user/modify_info";
	public static final String BULLETIN_PATH = "/iceapi/bulletin";
	public static final String ALIPAY_PATH = "/iceapi/pay/alipay";
	public static final String WECHAT_PAY_PATH = "/iceapi/pay/wechat";
	public static final String SEARCH_ORDER_PATH = "/iceapi/order/search";
	public static final String PAID_ORDER_PATH = "/iceapi/order/paid";
	public static final String RANK_PATH = "/iceapi/rank/list";
	public static final String SINGLE_RANGE_RANK_PATH = "/iceapi/rank/range";
	public static final String SINGLE_RANK_PATH = "/iceapi/rank/user";
	public static final String SUBMIT_SCORE_PATH = "/iceapi/score/submit";
	public static final String REWARD_QUERY_PATH = "/iceapi/reward/query";
	public static final String REWARD_CHECK_PATH = "/iceapi/reward/check";
	public static final String REWARD_GAIN_PATH = "/iceapi/reward/gain";
	public static final String ALMANAC_PATH = "/iceapi/almanac";
	public static final String GIFT_CODE_EXCHANGE_PATH = "/iceapi/gift/exchange";
	public static final String MALL_QUERY_PATH = "/iceapi/mall/query";
	public static final String GOODS_QUERY_PATH = "/iceapi/goods/query";
	public static final String GOODS_PROP_QUERY_PATH = "/iceapi/goods/props";
	public static final String CLOUD_CREATE_PATH = "/iceapi/cloud/create";
	public static final String CLOUD_QUERY_PATH = "/iceapi/cloud/query";
	public static final String CLOUD_QUERY_OTHER_PATH = "/iceapi/cloud/query_other";

	/**
	 * 服务器地址，不带结尾的 "/"
	 */
	public static String getHostUrl(ServerHost host) {
		// A null serverUrl becomes "", so every URL falls back to the bare path, such as
		// "/iceapi/time". The host argument is not read, so every ServerHost gives the same
		// address.
		String url = App.serverUrl == null ? "" : App.serverUrl;
		// Only one trailing slash is removed: "host/" becomes "host", but "host//" becomes
		// "host/".
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/**
	 * Every request built here goes to LoginHost.
	 */
	private static String url(String path) {
		return getHostUrl(ServerHost.LoginHost) + path;
	}

	/**
	 * GET 地址：path 之后依次是参数名和值
	 */
	private static String query(String path, Object... pairs) {
		// pairs must alternate name and value and have an even length, because an odd count makes
		// pairs[i + 1] run past the end. Names are appended as given, and only values are
		// percent-encoded.
		StringBuilder sb = new StringBuilder(url(path));
		for (int i = 0; i < pairs.length; i += 2) {
			// The first pair gets '?' and later pairs get '&'. For example, query(BULLETIN_PATH,
			// "game_id", "g 1", "type", 0) gives host + "/iceapi/bulletin?game_id=g%201&type=0". A
			// null value goes through String.valueOf and is sent as the text "null".
			sb.append(i == 0 ? '?' : '&').append(pairs[i]).append('=')
					.append(Uri.encode(String.valueOf(pairs[i + 1])));
		}
		return sb.toString();
	}

	public static String getTokenUrl() {
		// Ends in "?" so the caller can append its parameters directly. NetworkClient spots this
		// address by its "/oauth/token" part and reads the reply without the {code, msg, obj}
		// wrapper.
		return url(TOKEN_PATH) + "?";
	}

	public static String getOauthTokenUrl() {
		// Returns the same address as getTokenUrl.
		return url(TOKEN_PATH) + "?";
	}

	public static String getServerTimeUrl() {
		return url(SERVER_TIME_PATH);
	}

	public static String getEventAddUrl() {
		return url(EVENT_ADD_PATH);
	}

	public static String getAnnoyUrl() {
		return url(ANNOY_PATH);
	}

	public static String getAnnoySpgUrl() {
		return url(ANNOY_SPG_PATH);
	}

	public static String getRegisterOrdinaryUrl() {
		return url(REGISTER_ORDINARY_PATH);
	}

	public static String getRegisterPhoneUrl() {
		return url(REGISTER_PHONE_PATH);
	}

	public static String getCaptchaUrl() {
		return url(CAPTCHA_PATH);
	}

	public static String getBindPhoneUrl() {
		return url(BIND_PHONE_PATH);
	}

	public static String getBindMailUrl() {
		return url(BIND_MAIL_PATH);
	}

	public static String getModifyPasswordUrl() {
		return url(MODIFY_PASSWORD_PATH);
	}

	public static String getForgotMailUrl() {
		return url(FORGOT_MAIL_PATH);
	}

	public static String getForgotPhoneUrl() {
		return url(FORGOT_PHONE_PATH);
	}

	public static String getModifyInfoUrl() {
		return url(MODIFY_INFO_PATH);
	}

	/**
	 * @param type 0 或 1
	 */
	public static String getBulletinUrl(String gameId, int type) {
		// type is an int, so it goes into the query as the text "0" or "1".
		return query(BULLETIN_PATH, "game_id", gameId, "type", type);
	}

	public static String getAlipayUrl() {
		return url(ALIPAY_PATH);
	}

	public static String getWechatPayUrl() {
		return url(WECHAT_PAY_PATH);
	}

	public static String getSearchOrderUrl() {
		return url(SEARCH_ORDER_PATH);
	}

	public static String getPaidOrderUrl() {
		return url(PAID_ORDER_PATH);
	}

	public static String getRankUrl(String rankId, int begin, int end, String orderId) {
		// Parameters keep the argument order, for example "?rank_id=r&begin=0&end=9&order_id=o".
		return query(RANK_PATH, "rank_id", rankId, "begin", begin, "end", end, "order_id", orderId);
	}

	public static String getSingleRangeRankUrl(int begin, int end, String userId, String rankId,
			String matchId) {
		// A null userId, rankId or matchId is sent as the literal text "null", not left out.
		return query(SINGLE_RANGE_RANK_PATH, "begin", begin, "end", end, "user_id", userId,
				"rank_id", rankId, "match_id", matchId);
	}

	public static String getSingleRankUrl(String userId, String rankId, String matchId) {
		return query(SINGLE_RANK_PATH, "user_id", userId, "rank_id", rankId, "match_id", matchId);
	}

	public static String getSubmitScoreUrl() {
		return url(SUBMIT_SCORE_PATH);
	}

	public static String getRewardQueryUrl() {
		return url(REWARD_QUERY_PATH);
	}

	public static String getRewardCheckUrl() {
		return url(REWARD_CHECK_PATH);
	}

	public static String getRewardGainUrl() {
		return url(REWARD_GAIN_PATH);
	}

	public static String getAlmanacUrl(String gameId, String key) {
		return query(ALMANAC_PATH, "game_id", gameId, "key", key);
	}

	public static String getGiftCodeExchangeUrl() {
		return url(GIFT_CODE_EXCHANGE_PATH);
	}

	public static String getMallQueryUrl(String gameId) {
		return query(MALL_QUERY_PATH, "game_id", gameId);
	}

	public static String getGoodsQueryUrl(String mallId) {
		return query(GOODS_QUERY_PATH, "mall_id", mallId);
	}

	public static String getGoodsPropQueryUrl(String goodsId) {
		return query(GOODS_PROP_QUERY_PATH, "goods_id", goodsId);
	}

	public static String getCloudCreateUrl() {
		return url(CLOUD_CREATE_PATH);
	}

	public static String getCloudQueryUrl() {
		return url(CLOUD_QUERY_PATH);
	}

	public static String getCloudQueryOtherUrl() {
		return url(CLOUD_QUERY_OTHER_PATH);
	}
}

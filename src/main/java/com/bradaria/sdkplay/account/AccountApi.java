/*
 * Sends the SDK's account, ranking, mall, payment, cloud, reward and event requests, and turns one
 * order-query response into a list of order numbers. Each static method gets a URL from ApiUrls,
 * sometimes fills a RequestParams with the client id, secret, token or user fields, and passes it
 * to NetworkClient.get or post with the caller's ResponseCallback, so results arrive only through
 * that callback. An instance is itself a ResponseCallback: it closes the DialogManager dialog,
 * then reports to the QueryOrderCallback given at construction.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances only handle order-query responses; none of the static methods touch instance state.
 */
public class AccountApi implements ResponseCallback {

    /**
     * Receives the order numbers or an error code; the response methods call it with no null
     * check, so an instance that handles responses must come from the one-argument constructor.
     */
    QueryOrderCallback callback; 
    
    public AccountApi() {
    }

    AccountApi(QueryOrderCallback callback) {
        this.callback = callback;
    }

    /**
     * ApiUrls puts every argument into the URL and the request is a GET, so no body is sent.
     */
    public static void querySingleRangeRank(int begin, int end, String userId, String rankId,
            String matchId, ResponseCallback callback) {
        String url = ApiUrls.getSingleRangeRankUrl(begin, end, userId, rankId, matchId);
        NetworkClient.get(url, callback);
    }

    public static void queryServerTime(ResponseCallback callback) {
        String url = ApiUrls.getServerTimeUrl();
        // The server-time request is a POST with null params, so it carries no body fields.
        NetworkClient.post(url, null, callback);
    }

    public static void createAlipayOrder(RequestParams params, ResponseCallback callback) {
        String url = ApiUrls.getAlipayUrl();
        NetworkClient.post(url, params, callback);
    }

    public static void queryRank(String rankId, int begin, int end,
            String orderId, ResponseCallback callback) {
        String url = ApiUrls.getRankUrl(rankId, begin, end, orderId);
        NetworkClient.get(url, callback);
    }

    public static void queryMall(String gameId, ResponseCallback callback) {
        String url = ApiUrls.getMallQueryUrl(gameId);
        NetworkClient.get(url, callback);
    }

    /**
     * Nothing is told the outcome because the callback is null. The uid is the stored login id,
     * while reportEventWithUid takes it from the caller; the other fields are the same.
     */
    public static void reportEvent(String eventUuid, String eventName) {
        RequestParams params = new RequestParams();
        params.put("uid", UserStore.getLoginId());
        params.put("gid", SdkConfig.clientId);
        params.put("euid", eventUuid);
        params.put("ename", eventName);
        params.put("model", DeviceUtils.getDeviceModel());
        NetworkClient.post(ApiUrls.getEventAddUrl(), params, null);
    }

    /**
     * Uses the OAuth password grant with the SDK's client id and secret; the token response goes
     * to the caller's callback, not to TokenManager.
     */
    public static void loginByPassword(String username, String password, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("client_id", SdkConfig.clientId);
        params.put("client_secret", SdkConfig.clientSecret);
        params.put("username", username);
        params.put("password", password);
        params.put("grant_type", "password");
        NetworkClient.post(ApiUrls.getTokenUrl(), params, callback);
    }

    public static void reportEventWithUid(String accountId, String eventUuid, String eventName) {
        RequestParams params = new RequestParams();
        params.put("uid", accountId);
        params.put("gid", SdkConfig.clientId);
        params.put("euid", eventUuid);
        params.put("ename", eventName);
        params.put("model", DeviceUtils.getDeviceModel());
        NetworkClient.post(ApiUrls.getEventAddUrl(), params, null);
    }

    /**
     * The access_token comes from TokenManager.getToken, so it is an empty string until a
     * client-credentials response has stored a token.
     */
    public static void registerAccount(String userId, String password, String mail,
            ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token", TokenManager.getToken());
        params.put("username", userId);
        params.put("password", password);
        params.put("mail", mail);
        params.put("client_id", SdkConfig.clientId);
        NetworkClient.post(ApiUrls.getRegisterOrdinaryUrl(), params, callback);
    }

    /**
     * force maps to key 1 and otherwise 0 in the bulletin URL; for example, queryBulletin(true,
     * cb) asks for key 1 under the configured client id.
     */
    public static void queryBulletin(boolean force, ResponseCallback callback) {
        int key = 0;
        if (force) {
            key = 1;
        }
        String url = ApiUrls.getBulletinUrl(SdkConfig.clientId, key);
        NetworkClient.get(url, callback);
    }

    public static void createWechatPayOrder(RequestParams params, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getWechatPayUrl(), params, callback);
    }

    public static void queryGoods(String mallId, ResponseCallback callback) {
        String url = ApiUrls.getGoodsQueryUrl(mallId);
        NetworkClient.get(url, callback);
    }

    /**
     * Sends the same token as registerAccount, but with phone in place of username and no mail
     * field.
     */
    public static void registerByPhone(String phone, String password, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token", TokenManager.getToken());
        params.put("phone", phone);
        params.put("password", password);
        params.put("client_id", SdkConfig.clientId);
        NetworkClient.post(ApiUrls.getRegisterPhoneUrl(), params, callback);
    }

    public static void querySingleRank(String userId, String rankId, String matchId,
            ResponseCallback callback) {
        String url = ApiUrls.getSingleRankUrl(userId, rankId, matchId);
        NetworkClient.get(url, callback);
    }

    public static void requestOauthToken(RequestParams params, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getOauthTokenUrl(), params, callback);
    }

    public static void queryGoodsProps(String goodsId, ResponseCallback callback) {
        String url = ApiUrls.getGoodsPropQueryUrl(goodsId);
        NetworkClient.get(url, callback);
    }

    public static void bindMail(RequestParams params, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getBindMailUrl(), params, callback);
    }

    /**
     * The caller's key goes into the URL together with the configured client id.
     */
    public static void queryAlmanac(String key, ResponseCallback callback) {
        String url = ApiUrls.getAlmanacUrl(SdkConfig.clientId, key);
        NetworkClient.get(url, callback);
    }

    public static void bindPhone(RequestParams params, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getBindPhoneUrl(), params, callback);
    }

    /**
     * Private and builds its own parameters, unlike requestCaptcha, which posts caller-supplied
     * parameters to the same captcha URL.
     */
    private static void requestCaptcha(String recNum, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token", TokenManager.getToken());
        params.put("rec_num", recNum);
        NetworkClient.post(ApiUrls.getCaptchaUrl(), params, callback);
    }

    /**
     * Public variant: the caller builds all params, including any access_token.
     */
    public static void requestCaptcha(RequestParams params, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getCaptchaUrl(), params, callback);
    }

    /**
     * From here to the end of the static methods, each one pairs a fixed URL with params built by
     * the caller and POSTs them, so the params must already hold every field that endpoint needs.
     */
    public static void forgotPasswordByPhone(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getForgotPhoneUrl(), requestParams, callback);
    }

    public static void forgotPasswordByMail(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getForgotMailUrl(), requestParams, callback);
    }

    public static void modifyPassword(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getModifyPasswordUrl(), requestParams, callback);
    }

    public static void modifyUserInfo(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getModifyInfoUrl(), requestParams, callback);
    }

    public static void searchOrder(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getSearchOrderUrl(), requestParams, callback);
    }

    public static void queryPaidOrder(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getPaidOrderUrl(), requestParams, callback);
    }

    public static void queryCloud(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getCloudQueryUrl(), requestParams, callback);
    }

    public static void queryCloudOther(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getCloudQueryOtherUrl(), requestParams, callback);
    }

    public static void createCloudAccount(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getCloudCreateUrl(), requestParams, callback);
    }

    public static void queryRewards(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getRewardQueryUrl(), requestParams, callback);
    }

    public static void gainReward(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getRewardGainUrl(), requestParams, callback);
    }

    public static void checkReward(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getRewardCheckUrl(), requestParams, callback);
    }

    public static void submitScore(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getSubmitScoreUrl(), requestParams, callback);
    }

    /**
     * The two anonymous sign-ins differ only in the URL, getAnnoyUrl versus getAnnoySpgUrl.
     */
    public static void signInAnonymous(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getAnnoyUrl(), requestParams, callback);
    }

    public static void signInAnonymousSpg(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getAnnoySpgUrl(), requestParams, callback);
    }

    public static void exchangeGiftCode(RequestParams requestParams, ResponseCallback callback) {
        NetworkClient.post(ApiUrls.getGiftCodeExchangeUrl(), requestParams, callback);
    }


    @Override
    public void onStart() {
        // Nothing to do now
    }

    @Override
    public void onSucc(JSONObject response) {
        // Closing the dialog first on every outcome means it also closes when parsing fails.
        DialogManager.dismissDialog();
        
        try {
            // Expects {"orders":[{"outtradeno":...}, ...]}; a missing key or an element that is
            // not an object throws JSONException. For example, two orders with outtradeno A1 and
            // B2 give the list [A1, B2], and an empty array gives an empty list passed to succeed.
            JSONArray array = response.getJSONArray("orders");

            ArrayList<String> orders = new ArrayList<String>();
            
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);       
                String orderId = obj.getString("outtradeno");
                orders.add(orderId);
            }

            callback.succeed(orders);
        } catch (JSONException e) {
            // A parse error is reported as -1000 with the exception text, and the partly built
            // list is dropped.
            callback.failed("-1000", e.toString());
        }
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        DialogManager.dismissDialog();
        // Server errors are passed on with their own code and message.
        callback.failed(errCode, errMsg);
    }

    @Override
    public void onNetworkDisconnect() {
        DialogManager.dismissDialog();
        // Loss of network is reported as -1001 with the message configured in Strings.
        callback.failed("-1001", Strings.networkUnavailable);
    }

}

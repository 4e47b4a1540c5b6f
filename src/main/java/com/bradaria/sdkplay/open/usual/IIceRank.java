/*
 * Rank queries and score submission. getRankList fetches one page of a ranking for any caller; the
 * other three act for the logged-in user, identified by UserStore.getLoginId(), and require
 * SdkConfig.showSplash plus AccountManager.isLoggedIn(), showing a toast and skipping both the
 * request and the callback when either fails. Every method does nothing when its callback is null.
 * Responses are parsed into RankListInfo objects, with "-1000" for malformed JSON and "-1001" for
 * a lost network, while server failures pass their own code and message through.
 */
package com.bradaria.sdkplay.open.usual;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.callback.BaseCallback;
import com.bradaria.sdkplay.open.usual.callback.IIceUserRangeRank;
import com.bradaria.sdkplay.open.usual.callback.IIceUserRank;
import com.bradaria.sdkplay.open.usual.callback.RankListCallback;
import com.bradaria.sdkplay.open.usual.info.RankListInfo;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IIceRank {

    /**
     * begin, end and orderId go to AccountApi.queryRank unchanged; no range check is made here.
     */
    public synchronized static void getRankList(String rankId, int begin, int end, String orderId, final RankListCallback rankListCallback) {
        if (rankListCallback != null) {
            AccountApi.queryRank(rankId, begin, end, orderId, new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject json) {
                    ArrayList<RankListInfo> list = new ArrayList<RankListInfo>();
                    try {
                        // An empty "ranklist" is a success with an empty list, unlike
                        // getUserRangeRank, which treats an empty range as a failure.
                        JSONArray array = json.getJSONArray("ranklist");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                list.add(new RankListInfo(array.getJSONObject(i)));
                            }
                        }
                        rankListCallback.succeed("succeed", list);
                    } catch (JSONException e) {
                        rankListCallback.failed("-1000", e.toString());
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    rankListCallback.failed(code, msg);
                }

                @Override
                public void onNetworkDisconnect() {
                    rankListCallback.failed("-1001", Strings.networkUnavailable);

                }
            });
        }
    }

    public synchronized static void getUserRangeRank(int begin, int end, String rankId, String matchId, final IIceUserRangeRank iIceUserRangeRank) {
        if (iIceUserRangeRank != null) {
            // The null-callback test comes first, so with no callback even the toast is skipped.
            if (!SdkConfig.showSplash) {
                UiUtils.showToast(Strings.sdkNotInit);
            } else {
                if (!AccountManager.isLoggedIn()) {
                    UiUtils.showToast(Strings.userNotLogin);
                } else {
                    // The login id is added here, so callers only name the range, rank and match.
                    AccountApi.querySingleRangeRank(begin, end, UserStore.getLoginId(), rankId, matchId, new ResponseCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSucc(JSONObject json) {
                            try {
                                JSONArray array = json.getJSONArray("info_list");
                                // Both keys are required: a response missing "user_index" fails
                                // with "-1000" even when "info_list" is present.
                                int index = json.getInt("user_index");
                                // index is passed on as the server gives it; e.g. user_index 7
                                // with five rows arrives as succeed(7, list of five).
                                if (array != null && array.length() > 0) {
                                    ArrayList<RankListInfo> list = new ArrayList<RankListInfo>();
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(new RankListInfo(array.getJSONObject(i)));
                                    }
                                    iIceUserRangeRank.succeed(index, list);
                                } else {
                                    // An empty range is a failure with code "-1" and "no data.",
                                    // so succeed always gets at least one row.
                                    iIceUserRangeRank.failed("-1", "no data.");
                                }
                            } catch (JSONException e) {
                                iIceUserRangeRank.failed("-1000", e.toString());
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            iIceUserRangeRank.failed(code, msg);
                        }

                        @Override
                        public void onNetworkDisconnect() {
                            iIceUserRangeRank.failed("-1001", Strings.networkUnavailable);
                        }
                    });

                }
            }
        }
    }

    /**
     * No range is needed; only the rank and match ids plus the login id are sent.
     */
    public synchronized static void getUserRank(String rankId, String matchId, final IIceUserRank iIceUserRank) {
        if (iIceUserRank != null) {
            if (!SdkConfig.showSplash) {
                UiUtils.showToast(Strings.sdkNotInit);
            } else {
                if (!AccountManager.isLoggedIn()) {
                    UiUtils.showToast(Strings.userNotLogin);
                } else {
                    AccountApi.querySingleRank(UserStore.getLoginId(), rankId, matchId, new ResponseCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSucc(JSONObject json) {
                            try {
                                // The whole response object is the user's single entry;
                                // RankListInfo reads it from the top level, not from a nested
                                // array.
                                RankListInfo info = new RankListInfo(json);
                                iIceUserRank.succeed(info);
                            } catch (JSONException e) {
                                // Parse errors thrown by the RankListInfo constructor surface here
                                // as "-1000" rather than as a partial result.
                                iIceUserRank.failed("-1000", e.toString());
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            iIceUserRank.failed(code, msg);
                        }

                        @Override
                        public void onNetworkDisconnect() {
                            iIceUserRank.failed("-1001", Strings.networkUnavailable);
                        }
                    });

                }
            }
        }
    }

    /**
     * matchId is sent as "gtid" and the login id as "uid".
     */
    public synchronized static void submitUserScore(String matchId, float score, final BaseCallback baseCallback) {
        if (baseCallback != null) {
            if (!SdkConfig.showSplash) {
                UiUtils.showToast(Strings.sdkNotInit);
            } else {
                if (!AccountManager.isLoggedIn()) {
                    UiUtils.showToast(Strings.userNotLogin);
                } else {
                    // Parameters are built here rather than inside AccountApi, unlike the query
                    // methods above, which take plain arguments.
                    RequestParams params = new RequestParams();
                    params.put("uid", UserStore.getLoginId());
                    params.put("gtid", matchId);
                    // "gid" is filled from SdkConfig.clientId, the same value getMalls sends.
                    params.put("gid", SdkConfig.clientId);
                    // String concatenation formats the float with Float.toString, so 12.5f is sent
                    // as "12.5" and 100f as "100.0".
                    params.put("score", "" + score);
                    AccountApi.submitScore(params, new ResponseCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSucc(JSONObject json) {
                            // The response body is not read; any reply routed to onSucc counts as
                            // success, and the message text is fixed.
                            baseCallback.succeed("succeed", "submit socre");
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            baseCallback.failed(code, msg);
                        }

                        @Override
                        public void onNetworkDisconnect() {
                            baseCallback.failed("-1001", Strings.networkUnavailable);
                        }
                    });

                }
            }
        }
    }
}

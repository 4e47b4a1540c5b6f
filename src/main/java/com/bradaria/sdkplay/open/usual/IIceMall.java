/*
 * Fetches mall, goods and prop listings and turns each JSON array into a list of info objects for
 * the caller. All three methods follow one pattern: with a null callback no request is made;
 * otherwise the named array is read from the response, each element is wrapped in its info type,
 * and the whole list is passed to succeed with the message "succeed". A missing array or any
 * malformed element yields failed("-1000", ...) with no partial list, and a lost network yields
 * "-1001". Malls are looked up by SdkConfig.clientId, goods by a mall id, props by a goods id.
 */
package com.bradaria.sdkplay.open.usual;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.callback.GoodsCallback;
import com.bradaria.sdkplay.open.usual.callback.MallCallback;
import com.bradaria.sdkplay.open.usual.callback.PropCallback;
import com.bradaria.sdkplay.open.usual.info.GoodsInfo;
import com.bradaria.sdkplay.open.usual.info.MallInfo;
import com.bradaria.sdkplay.open.usual.info.PropInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IIceMall {

    public synchronized static void getGoods(String mallId, final GoodsCallback goodsCallback) {
        // A null callback means nothing is requested at all, since no one would receive the
        // result.
        if (goodsCallback != null) {
            AccountApi.queryGoods(mallId, new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject json) {
                    ArrayList<GoodsInfo> list = new ArrayList<GoodsInfo>();
                    try {
                        // getJSONArray throws when "goods" is absent or not an array, so a missing
                        // key is reported as "-1000", not as an empty list.
                        JSONArray array = json.getJSONArray("goods");
                        // An empty array skips the loop and still reports success with an empty
                        // list, e.g. {"goods":[]} gives succeed("succeed", []).
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // If element i is not a JSON object, getJSONObject throws, the
                                // list built so far is discarded and failed("-1000") is reported
                                // instead.
                                list.add(new GoodsInfo(array.getJSONObject(i)));
                            }
                        }
                        goodsCallback.succeed("succeed", list);
                    } catch (JSONException e) {
                        goodsCallback.failed("-1000", e.toString());
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    goodsCallback.failed(code, message);
                }

                @Override
                public void onNetworkDisconnect() {
                    // "-1001" with the shared networkUnavailable text is the code every disconnect
                    // in this class reports.
                    goodsCallback.failed("-1001", Strings.networkUnavailable);
                }
            });
        }
    }

    /**
     * Same flow as getGoods, reading the "props" array into PropInfo objects.
     */
    public synchronized static void getGoodsProps(String goodsId, final PropCallback propCallback) {
        if (propCallback != null) {
            AccountApi.queryGoodsProps(goodsId, new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject json) {
                    ArrayList<PropInfo> list = new ArrayList<PropInfo>();
                    try {
                        JSONArray array = json.getJSONArray("props");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                list.add(new PropInfo(array.getJSONObject(i)));
                            }
                        }
                        propCallback.succeed("succeed", list);
                    } catch (JSONException e) {
                        propCallback.failed("-1000", e.toString());
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    propCallback.failed(code, message);
                }

                @Override
                public void onNetworkDisconnect() {
                    propCallback.failed("-1001", Strings.networkUnavailable);
                }
            });
        }
    }

    /**
     * Lists all malls for the game identified by SdkConfig.clientId.
     */
    public synchronized static void getMalls(final MallCallback mallCallback) {
        // As in getGoods, a null callback skips the request; the response's "malls" array becomes
        // MallInfo objects.
        if (mallCallback != null) {
            AccountApi.queryMall(SdkConfig.clientId, new ResponseCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject json) {
                    ArrayList<MallInfo> list = new ArrayList<MallInfo>();
                    try {
                        JSONArray array = json.getJSONArray("malls");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                list.add(new MallInfo(array.getJSONObject(i)));
                            }
                        }
                        mallCallback.succeed("succeed", list);
                    } catch (JSONException e) {
                        mallCallback.failed("-1000", e.toString());
                    }
                }

                @Override
                public void onFailed(String code, String msg) {
                    mallCallback.failed(code, msg);
                }

                @Override
                public void onNetworkDisconnect() {
                    mallCallback.failed("-1001", Strings.networkUnavailable);
                }
            });
        }
    }
}

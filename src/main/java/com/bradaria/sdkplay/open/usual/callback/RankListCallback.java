/*
 * Leaderboard result: a status code and the rank entries, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RankListInfo;

import java.util.ArrayList;

/**
 * 排行榜回调。
 */
public interface RankListCallback {
	void succeed(String code, ArrayList<RankListInfo> list);

	void failed(String errcode, String message);
}

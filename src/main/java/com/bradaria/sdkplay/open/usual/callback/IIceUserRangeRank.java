/*
 * Ranking around one user: that user's position and the entries in that range, or an error.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RankListInfo;

import java.util.ArrayList;

/**
 * 用户所在区间的排行回调：用户名次和区间内的排行。
 */
public interface IIceUserRangeRank {
	void succeed(int userIndex, ArrayList<RankListInfo> list);

	void failed(String errcode, String message);
}

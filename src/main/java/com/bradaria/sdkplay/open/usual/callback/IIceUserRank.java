/*
 * One user's ranking entry, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.RankListInfo;

/**
 * 用户个人排行回调。
 */
public interface IIceUserRank {
	void succeed(RankListInfo info);

	void failed(String errcode, String message);
}

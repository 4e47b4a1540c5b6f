package com.bradaria.sdkplay.open.api;

import com.bradaria.sdkplay.account2.GiftResponseCallback;
import com.bradaria.sdkplay.account2.LoginHandler;
import com.bradaria.sdkplay.account2.PacketCallback;
import com.bradaria.sdkplay.account2.RewardHandler;
import com.bradaria.sdkplay.account2.ScoreHandler;
import com.bradaria.sdkplay.account2.SwitchHandler;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * Static facade for cloud save, mall, ranking, reward and gift calls, each forwarded to an
 * account2 handler.
 */
public final class WeakNetworkHelper {

	/**
	 * 创建云存档
	 *
	 * @param userId
	 * @param data
	 * @param callback
	 */
	public static void createCloudArchive(String userId, String data, Callback callback) {
		PacketCallback.uploadPacket(userId, data, callback);
	}

	/**
	 * 获取云存档
	 *
	 * @param userId
	 * @param callback
	 */
	public static void getCloudArchive(String userId, Callback callback) {
		PacketCallback.requestUserData(userId, callback);
	}

	/**
	 * 获取游戏商城
	 *
	 * @param callback
	 */
	public static void getMalls(Callback callback) {
		LoginHandler.queryMall(callback);
	}

	/**
	 * 获取商品
	 *
	 * @param mallId
	 * @param callback
	 */
	public static void getGoods(String mallId, Callback callback) {
		LoginHandler.queryGoods(mallId, callback);
	}

	/**
	 * 获取商品道具
	 *
	 * @param goodsId
	 * @param callback
	 */
	public static void getGoodsProps(String goodsId, Callback callback) {
		LoginHandler.queryGoodsProps(goodsId, callback);
	}

	/**
	 * 获取公告内容
	 *
	 * @param force
	 * @param callback
	 */
	public static void getNoticeContent(boolean force, Callback callback) {
		SwitchHandler.queryBulletin(force, callback);
	}

	/**
	 * 查询排行榜
	 *
	 * @param rankId
	 * @param begin
	 * @param end
	 * @param orderId
	 * @param callback
	 */
	public static void getRankList(String rankId, int begin, int end, String orderId, Callback callback) {
		ScoreHandler.queryRank(rankId, begin, end, orderId, callback);
	}

	/**
	 * 查询个人排行
	 *
	 * @param userId
	 * @param rankId
	 * @param matchId
	 * @param callback
	 */
	public static void getUserRank(String userId, String rankId, String matchId, Callback callback) {
		ScoreHandler.querySingleRank(userId, rankId, matchId, callback);
	}

	/**
	 * 查询奖励列表
	 *
	 * @param userId
	 * @param callback
	 */
	public static void requestRewardList(String userId, Callback callback) {
		RewardHandler.fetchRewards(userId, callback);
	}

	/**
	 * 查询黄历
	 *
	 * @param key
	 * @param callback
	 */
	public static void queryAlmanac(String key, Callback callback) {
		RewardHandler.queryAlmanac(key, callback);
	}

	/**
	 * 领取奖励
	 *
	 * @param userId
	 * @param rewardId
	 * @param callback
	 */
	public static void gainReward(String userId, String rewardId, Callback callback) {
		RewardHandler.claimReward(userId, rewardId, callback);
	}

	/**
	 * 礼品码兑换
	 *
	 * @param userName
	 * @param code
	 * @param callback
	 */
	public static void giftExchange(String userName, String code, Callback callback) {
		GiftResponseCallback.redeemGiftCode(userName, code, callback);
	}

	/**
	 * 提交用户分数
	 *
	 * @param userId
	 * @param gameTypeId
	 * @param score
	 * @param callback
	 */
	public static void submitUserScore(String userId, String gameTypeId, float score, Callback callback) {
		ScoreHandler.submitScore(userId, gameTypeId, score, callback);
	}

	/**
	 * 检查新奖励
	 *
	 * @param isChange
	 * @param userId
	 * @param callback
	 */
	public static void checkNewReward(boolean isChange, String userId, Callback callback) {
		RewardHandler.checkReward(isChange, userId, callback);
	}
}

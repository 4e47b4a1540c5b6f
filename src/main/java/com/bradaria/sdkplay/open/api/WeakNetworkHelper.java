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
		// Mall lookup forwards to LoginHandler.guestLogin.
		LoginHandler.guestLogin(callback);
	}

	/**
	 * 获取商品
	 *
	 * @param mallId
	 * @param callback
	 */
	public static void getGoods(String mallId, Callback callback) {
		LoginHandler.fetchUserByToken(mallId, callback);
	}

	/**
	 * 获取商品道具
	 *
	 * @param userName
	 * @param callback
	 */
	public static void getGoodsProps(String userName, Callback callback) {
		// Goods props lookup forwards to LoginHandler.fetchUserByCode with the user name.
		LoginHandler.fetchUserByCode(userName, callback);
	}

	/**
	 * 获取公告内容
	 *
	 * @param unreadCount
	 * @param callback
	 */
	public static void getNoticeContent(boolean unreadCount, Callback callback) {
		// The boolean is passed as a switch value to SwitchHandler.setSwitch.
		SwitchHandler.setSwitch(unreadCount, callback);
	}

	/**
	 * 查询排行榜
	 *
	 * @param gameCode
	 * @param holdingRounds
	 * @param defeatedRounds
	 * @param userName
	 * @param callback
	 */
	public static void getRankList(String gameCode, int holdingRounds, int defeatedRounds, String userName, Callback callback) {
		// The rank query forwards to submitRankedScore together with both round counts.
		ScoreHandler.submitRankedScore(gameCode, holdingRounds, defeatedRounds, userName, callback);
	}

	/**
	 * 查询个人排行
	 *
	 * @param gameCode
	 * @param userName
	 * @param token
	 * @param callback
	 */
	public static void getUserRank(String gameCode, String userName, String token, Callback callback) {
		ScoreHandler.queryScores(gameCode, userName, token, callback);
	}

	/**
	 * 查询奖励列表
	 *
	 * @param userName
	 * @param callback
	 */
	public static void requestRewardList(String userName, Callback callback) {
		RewardHandler.fetchRewards(userName, callback);
	}

	/**
	 * 查询黄历
	 *
	 * @param missionCode
	 * @param callback
	 */
	public static void queryAlmanac(String missionCode, Callback callback) {
		// The almanac query forwards to RewardHandler.fetchRewardDetail with the mission code.
		RewardHandler.fetchRewardDetail(missionCode, callback);
	}

	/**
	 * 领取奖励
	 *
	 * @param missionCode
	 * @param userName
	 * @param callback
	 */
	public static void gainReward(String missionCode, String userName, Callback callback) {
		RewardHandler.claimReward(missionCode, userName, callback);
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
	 * @param gameCode
	 * @param userName
	 * @param amount
	 * @param callback
	 */
	public static void submitUserScore(String gameCode, String userName, float amount, Callback callback) {
		ScoreHandler.submitScore(gameCode, userName, amount, callback);
	}

	/**
	 * 检查新奖励
	 *
	 * @param reward
	 * @param openID
	 * @param callback
	 */
	public static void checkNewReward(boolean reward, String openID, Callback callback) {
		// The flag is passed to setRewardAutoChange with the open id.
		RewardHandler.setRewardAutoChange(reward, openID, callback);
	}
}

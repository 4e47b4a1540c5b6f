/*
 * One leaderboard row, holding the rank, score, user id, nickname and avatar URL, parsed from a
 * JSON object and printable through toString.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

public class RankListInfo {
	/**
	 * 用户排名
	 */
	private long rank;
	/**
	 * 用户分数
	 */
	private String score;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 用户昵称
	 */
	private String nickname;
	/**
	 * 用户头像
	 */
	private String avatarUrl;
	
	public RankListInfo(){}
	
	/**
	 * JSON keys differ from field names: "rank_index", "user_id", "score", "headportrait_url" and
	 * "nick_name", all required; a null object leaves rank 0 and strings null.
	 */
	public RankListInfo(JSONObject json) throws JSONException{
		if (null != json){
			setRank(json.getLong("rank_index"));
			setUserId(json.getString("user_id"));
			setScore(json.getString("score"));
			setAvatarUrl(json.getString("headportrait_url"));
			setNickname(json.getString("nick_name"));
		}
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public String getNickname() {
		return nickname;
	}

	public long getRank() {
		return rank;
	}
	
	public String getScore() {
		return score;
	}
	public String getUserId() {
		return userId;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRank(long rank) {
		this.rank = rank;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * final blocks subclasses from changing the format; no line break precedes the score label, so
	 * rank and score print on one line, for example rank 3 and score "120".
	 */
	@Override
	public final String toString() {
		return "[\n排名：" + rank + "用户分数：" + score + "\n用户id：" + userId + "\n用户昵称：" + nickname + "\n用户头像：" + avatarUrl + "\n]";
	}
}

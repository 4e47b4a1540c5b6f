/*
 * Reward record parsed from a JSON reward entry, with id, title, content, icon, formatted time,
 * gtid and type. It also has a props list that only setProps fills.
 */
package com.bradaria.sdkplay.open.usual.info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardInfo {
	private String rewardId="";
	private String rewardTitle="";
	private String rewardContent="";
	private String rewardIcon="";
	private String rewardTime="";
	/**
	 * -1 stays as the type when the no-arg constructor is used.
	 */
	private int rewardType=-1;
	/**
	 * The JSON constructor never sets this, so it stays null unless setProps is called.
	 */
	private ArrayList<PropInfo> props;
	private String gtId="";
	
	public RewardInfo(){}
	
	/**
	 * The argument must be non-null, because it is read with no guard, unlike the other info
	 * classes. Each of the seven keys is required.
	 */
	public RewardInfo(JSONObject jsonObject) throws JSONException {
		setRewardId(jsonObject.getString("reward_id"));
		setRewardTitle(jsonObject.getString("title"));
		setRewardContent(jsonObject.getString("content"));
		setRewardIcon(jsonObject.getString("icon"));
		// "createtime" is taken as epoch milliseconds and formatted in the device's default time
		// zone, so 0 becomes "1970-01-01 00:00" on a UTC device.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		setRewardTime(sdf.format(new Date(jsonObject.getLong("createtime"))));
		// Surrounding whitespace is trimmed from the gtid before it is stored.
		setGtId(jsonObject.getString("gtid").trim());
		setRewardType(jsonObject.getInt("type"));
	}

	public String getGtId() {
		return gtId;
	}

	public ArrayList<PropInfo> getProps() {
		return props;
	}

	public String getRewardContent() {
		return rewardContent;
	}

	public String getRewardIcon() {
		return rewardIcon;
	}

	public String getRewardId() {
		return rewardId;
	}

	public String getRewardTime() {
		return rewardTime;
	}

	public String getRewardTitle() {
		return rewardTitle;
	}

	public int getRewardType() {
		return rewardType;
	}

	public void setGtId(String gtId) {
		this.gtId = gtId;
	}

	public void setProps(ArrayList<PropInfo> props) {
		this.props = props;
	}

	public void setRewardContent(String rewardContent) {
		this.rewardContent = rewardContent;
	}

	public void setRewardIcon(String rewardIcon) {
		this.rewardIcon = rewardIcon;
	}

	public void setRewardId(String rewardId) {
		this.rewardId = rewardId;
	}

	public void setRewardTime(String rewardTime) {
		this.rewardTime = rewardTime;
	}

	public void setRewardTitle(String rewardTitle) {
		this.rewardTitle = rewardTitle;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}
}

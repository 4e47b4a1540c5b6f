/*
 * Holds one update notice parsed from a JSON object: title, content, feasibility, mandatory flag
 * and update URL, each with a plain getter and setter.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUpdateInfo {
	/**
	 * 更新描述
	 */
	private String title;
	/**
	 * 更新内容
	 */
	private String content;
	private int feasibility;
	/**
	 * 是否必更新
	 */
	private int mandatory;
	/**
	 * 更新地址
	 */
	private String update_url;

	/**
	 * A null object leaves strings null and ints 0; otherwise all five keys must be present,
	 * because getString and getInt throw JSONException on a missing key and abort construction.
	 */
	public GameUpdateInfo(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null){
			setTitle(jsonObject.getString("title"));
			setContent(jsonObject.getString("content"));
			setFeasibility(jsonObject.getInt("feasibility"));
			setMandatory(jsonObject.getInt("mandatory"));
			setUpdate_url(jsonObject.getString("update_url"));
		}
	}

	public String getContent() {
		return content;
	}

	public int getFeasibility() {
		return feasibility;
	}

	public int getMandatory() {
		return mandatory;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFeasibility(int feasibility) {
		this.feasibility = feasibility;
	}

	public void setMandatory(int mandatory) {
		this.mandatory = mandatory;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}
	

}

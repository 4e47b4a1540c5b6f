/*
 * Mall entry with id, icon, description and name, built empty or from a JSON object with plain
 * getters and setters.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

public class MallInfo {
	/**
	 * Empty-string defaults mean getters return "" instead of null when built with no JSON or null
	 * JSON.
	 */
	private String mallId="";
	private String mallIcon="";
	private String mallDesc="";
	private String mallName="";

	public MallInfo(){}

	/**
	 * Reads "id", "name", "desc" and "icon"; any missing key throws JSONException.
	 */
	public MallInfo(JSONObject jsonObject) throws JSONException {
		if (jsonObject!=null){
			setMallId(jsonObject.getString("id"));
			setMallName(jsonObject.getString("name"));
			setMallDesc(jsonObject.getString("desc"));
			setMallIcon(jsonObject.getString("icon"));
		}
	}

	public String getMallDesc() {
		return mallDesc;
	}

	public String getMallIcon() {
		return mallIcon;
	}

	public String getMallId() {
		return mallId;
	}

	public String getMallName() {
		return mallName;
	}

	public void setMallDesc(String mallDesc) {
		this.mallDesc = mallDesc;
	}

	public void setMallIcon(String mallIcon) {
		this.mallIcon = mallIcon;
	}

	public void setMallId(String mallId) {
		this.mallId = mallId;
	}

	public void setMallName(String mallName) {
		this.mallName = mallName;
	}
}

/*
 * Prop entry, an id plus a count, parsed from a JSON object and used for the prop lists built in
 * queryAlmanac.
 */
package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

public class PropInfo {
	private String propId;
	private int propCount;

	public PropInfo(){}

	/**
	 * A null object leaves propId null and count 0; otherwise both "id" and "count" must be
	 * present.
	 */
	public PropInfo(JSONObject jsonObject) throws JSONException {
		if(null!=jsonObject){
			setPropId(jsonObject.getString("id"));
			setPropCount(jsonObject.getInt("count"));
		}
	}

	public int getPropCount() {
		return propCount;
	}

	public String getPropId() {
		return propId;
	}

	public void setPropCount(int propCount) {
		this.propCount = propCount;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}
}

package com.bradaria.sdkplay.open.usual.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game notice parsed from JSON. Both keys are required, and a missing one throws JSONException.
 */
public class GameNoticeInfo {
	/**
	 * 公告标题
	 */
	private String title;
	/**
	 * 公告内容，http 地址或 HTML
	 */
	private String content;

	public GameNoticeInfo(JSONObject jsonObject) throws JSONException {
		// A null object leaves both title and content null instead of throwing.
		if (jsonObject != null) {
			title = jsonObject.getString("title");
			content = jsonObject.getString("content");
		}
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}
}

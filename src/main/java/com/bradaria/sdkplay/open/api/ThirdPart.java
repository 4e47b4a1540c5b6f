/*
 * Maps each Type constant to a lowercase platform name string.
 */
package com.bradaria.sdkplay.open.api;

public class ThirdPart {

	public static String getThirdPartName(Type type) {
		// A null type throws NullPointerException at the switch, and a Type constant added without
		// a case returns "".
		String name = "";
		switch (type) {
			case WECHAT:
				name = "weixin";
				break;
			case WEIBO:
				name = "weibo";
				break;
			case FACEBOOK:
				name = "facebook";
				break;
			case TWITTER:
				name = "twitter";
				break;
			case QQ:
				name = "qq";
				break;
			default:
				break;
		}
		return name;
	}

	public enum Type {
		WECHAT, WEIBO, FACEBOOK, TWITTER, QQ
	}
}

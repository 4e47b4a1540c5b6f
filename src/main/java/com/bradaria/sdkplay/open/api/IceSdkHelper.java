/*
 * Initializes the SDK's shared static state. It stores the application and the given values on App
 * and SdkConfig, runs TokenManager.checkToken, then creates and registers the WeChat API handle. A
 * null app throws before any field is set.
 */
package com.bradaria.sdkplay.open.api;

import android.app.Application;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class IceSdkHelper {

	public static void sdkInit(Application app, String accessToken, String obsId, String wxId, String channelId, String appCode, String sdkVersion) {
		if (app != null) {
			App.setApplication(app);
			SdkConfig.clientId = accessToken;
			SdkConfig.clientSecret = obsId;
			// Runs after clientId and clientSecret are assigned, so the token check sees this call's
			// values.
			App.serverUrl = wxId;
			TokenManager.checkToken();
			App.channelId = channelId;
			App.gameId = appCode;
			App.sdkVersion = sdkVersion;
			// wxId is used both as App.serverUrl and as the WeChat app id registered here.
			App.wxApi = WXAPIFactory.createWXAPI(app, wxId, true);
			App.wxApi.registerApp(wxId);
		} else {
			throw new IllegalArgumentException("app is null.");
		}
	}
}

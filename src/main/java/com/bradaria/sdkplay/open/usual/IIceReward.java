/*
 * Static entry points that each check the SDK init flag and then the login state, send an
 * AccountApi request, and turn the JSON reply into a dialog or a caller callback. checkNewReward
 * shows the first pending reward in a RewardDialog. checkNewRewardNoDialog hands that reward to an
 * ICheckNewReward instead. queryAlmanac returns an almanac URL and a prop list, and
 * requestRewardList opens RewardListDialog when rewards exist. The callback-based paths report
 * JSON parse errors as "-1000" and a lost connection as "-1001". All of them read the shared
 * SdkConfig.showSplash, SdkConfig.clientId and UserStore login id.
 */
package com.bradaria.sdkplay.open.usual;

import android.app.Activity;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.RewardDialog;
import com.bradaria.sdkplay.dialog.RewardListDialog;
import com.bradaria.sdkplay.open.usual.callback.AlmanacCallback;
import com.bradaria.sdkplay.open.usual.callback.ICheckNewReward;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IIceReward {

	/**
	 * 校验是否有新奖励
	 * 
	 * @param callback 奖励回调
	 */
	public static void checkNewReward(final Activity activity, final RewardCallback callback) {
		// The init check runs before the login check, so an uninitialised SDK shows the init toast
		// even when nobody is logged in; both early returns skip the callback entirely.
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(Strings.sdkNotInit);
			return;
		}
		
		if(!AccountManager.isLoggedIn()){
			UiUtils.showToast(Strings.userNotLogin);
			return;
		}

		// With a null callback or activity no request is sent and nothing is reported.
		if(callback != null && activity != null){

			RequestParams params = new RequestParams();
			params.put("user_id", UserStore.getLoginId());
			params.put("game_id", SdkConfig.clientId);
			// This "true" is the only request difference from checkNewRewardNoDialog, which sends
			// "false".
			params.put("ischange", "true");
			AccountApi.checkReward(params, new ResponseCallback() {
				@Override
				public void onSucc(JSONObject data) {
					try {
						// A missing "rewards" key throws JSONException and lands in the catch
						// below; an empty array shows nothing and calls nothing.
						JSONArray array=data.getJSONArray("rewards");
						if(array!=null){
							if(array.length()>0){
								// Only the first entry is used, so with three pending rewards only
								// index 0 is shown.
								RewardInfo rewardInfo=new RewardInfo(array.getJSONObject(0));
								// The callback goes to the dialog, and that is the only route by
								// which the caller hears about this reward.
								RewardDialog.newInstance(activity).setRewardInfo(rewardInfo).setCallback(callback).show();
							}
						}
					} catch (JSONException e) {
						// Parse errors here only reach a toast; the caller's callback is not told.
						UiUtils.showToast(e.toString());
					}
				}
				@Override
				public void onStart() {

				}

				@Override
				public void onNetworkDisconnect(){
					// Network loss and server errors go to an on-screen message on the activity
					// rather than to the callback.
					UiUtils.showMessage(activity,Strings.networkUnavailable);
				}

				@Override
				public void onFailed(String errcode,String message) {
					UiUtils.showMessage(activity, message);
				}
			});
		}
	}

	/**
	 * 校验是否有新奖励且无浮窗
	 */
	public static void checkNewRewardNoDialog(final ICheckNewReward callback) {
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(Strings.sdkNotInit);
			return;
		}

		if(!AccountManager.isLoggedIn()){
			UiUtils.showToast(Strings.userNotLogin);
			return;
		}

		// A null callback means no request is made.
		if(callback != null ){

			RequestParams params = new RequestParams();
			params.put("user_id", UserStore.getLoginId());
			params.put("game_id", SdkConfig.clientId);
			params.put("ischange", "false");
			AccountApi.checkReward(params, new ResponseCallback() {
				@Override
				public void onSucc(JSONObject data) {
					try {
						JSONArray array=data.getJSONArray("rewards");
						if(array!=null){
							// An empty reward list calls neither succeed nor failed, so the caller
							// gets no answer in that case.
							if(array.length()>0){
								RewardInfo rewardInfo=new RewardInfo(array.getJSONObject(0));
								callback.succeed(rewardInfo);
							}
						}
					} catch (JSONException e) {
					// "-1000" marks a response that could not be parsed, separate from server
					// error codes.
					callback.failed("-1000",e.toString());
					}
				}
				@Override
				public void onStart() {

				}

				@Override
				public void onNetworkDisconnect(){
					// "-1001" marks a lost connection before any server reply.
					callback.failed("-1001", Strings.networkUnavailable);
				}

				@Override
				public void onFailed(String errcode,String message) {
					// Server error codes and messages are passed through unchanged.
					callback.failed(errcode,message);
				}
			});
		}
	}

	/**
	 * 获取道具列表
	 */
	public static void queryAlmanac(String key,final AlmanacCallback callback) {
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(Strings.sdkNotInit);
			return;
		}

		if(!AccountManager.isLoggedIn()){
			UiUtils.showToast(Strings.userNotLogin);
			return;
		}

		if(callback != null){

			// Only the key is sent here; user_id and game_id are not added as in the reward
			// requests.
			AccountApi.queryAlmanac(key, new ResponseCallback() {
				@Override
				public void onSucc(JSONObject data) {
					try {
						// "almanac_url" is required: if it is missing, the whole call fails with
						// "-1000" even when props are present.
						String almanac_url = data.getString("almanac_url");
						List<PropInfo> props = new ArrayList<PropInfo>();
						JSONArray array=data.getJSONArray("props");
						if(array!=null){
							// Props keep server order; an empty array still calls succeed with an
							// empty list.
							for(int i=0;i < array.length();i++){
								props.add(new PropInfo(array.getJSONObject(i)));
							}
						}
						callback.succeed(almanac_url,props);
					} catch (JSONException e) {
						callback.failed("-1000",e.toString());
					}
				}
				@Override
				public void onStart() {

				}

				@Override
				public void onNetworkDisconnect(){
					callback.failed("-1001", Strings.networkUnavailable);
				}

				@Override
				public void onFailed(String errcode,String message) {
					callback.failed(errcode,message);
				}
			});
		}
	}

	
	
	
	/**
	 * Unlike checkNewReward, a null callback does not stop the request; each callback use below is
	 * null-checked instead.
	 */
	public static synchronized void requestRewardList(final Activity activity,final RewardCallback callback){
		if (!SdkConfig.showSplash) {
			UiUtils.showToast(Strings.sdkNotInit);
			return;
		}
		
		if(!AccountManager.isLoggedIn()){
			UiUtils.showToast(Strings.userNotLogin);
			return;
		}
		

		RequestParams params = new RequestParams();
		params.put("user_id", UserStore.getLoginId());
		params.put("game_id", SdkConfig.clientId);
		AccountApi.queryRewards(params, new ResponseCallback() {
			@Override
			public void onSucc(JSONObject data) {
				try {
					JSONArray array=data.getJSONArray("rewards");
					if(array!=null){
						if(array.length()>0){
							// The array only decides whether the dialog opens; its entries are not
							// passed to RewardListDialog.
							RewardListDialog.getInstance(activity).setCallback(callback).show();
						}
					}
				} catch (JSONException e) {
					if(callback!=null){
						callback.failed("-1000", e.toString());
					}
				}
			}
			@Override
			public void onStart() {

			}

			@Override
			public void onNetworkDisconnect(){
				if(callback!=null){
					callback.failed("-1001", Strings.networkUnavailable);
				}
			}

			@Override
			public void onFailed(String errcode,String message) {
				if(callback!=null){
					callback.failed(errcode,message);
				}
			}
		});
	}
}

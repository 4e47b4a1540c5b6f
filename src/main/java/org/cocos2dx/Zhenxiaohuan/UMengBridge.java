/*
 * Forwards game analytics calls from the game side to the UMGameAgent library through static
 * methods, one per kind of report: payments, item purchase and use, page views, sign-in, levels,
 * bonuses and custom events. Each custom-event method builds a fresh string map of attributes,
 * logs its inputs, then passes the map to the agent with the static activity held in AppActivity
 * as context. No state is kept here, so each call stands alone. Page views come in pairs: a begin
 * call and an end call with the same page name.
 */
package org.cocos2dx.Zhenxiaohuan;

import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMengBridge {

	/**
	 * Reports a payment with its cash and coin amounts; the third argument handed to pay is always
	 * the fixed value 2.
	 */
	public static void recharge(float cash, float coin, int source) {
		Log.d("hanmei", "recharge + " + cash + ","+coin);
		//cash:充值的人民币数量
		//coin：虚拟币数量
		UMGameAgent.pay(cash, coin, 2);
	}

	public static void buy(String itemName, int count, float price) {
		//itemName：道具名称
		//count：购买道具的数量
		//price：道具单价
		UMGameAgent.buy(itemName, count, price);
	}
	public static void use(String itemName, int count, float price) {
		//itemName：道具名称
		//count：消费道具的数量
		//price：道具单价
		UMGameAgent.use(itemName, count, price);
	}
	public static void beginLogPageView(String pagename) {
		//进入页面时调用, 与endLogPageView 配对使用
		UMGameAgent.onPageStart(pagename);
	}
	/**
	 * Needs the same page name that was given to beginLogPageView so that the two calls match.
	 */
	public static void endLogPageView(String pagename) {
		UMGameAgent.onPageEnd(pagename);
	}
	/**
	 * Signs the user in under the given id and then turns debug mode on, so every login also
	 * switches the agent to debug output.
	 */
	public static void login(String user) {
		UMGameAgent.onProfileSignIn(user);
		//调试接口
		UMGameAgent.setDebugMode(true);
	}
	public static void logout() {
		UMGameAgent.onProfileSignOff();
	}

	/**
	 * Counts eventId with one attribute keyed gamemode; finishGuide and umMarkFirstTimeEnterGame
	 * have the same shape with the keys guideName and step.
	 */
	public static void unlockGodness(String eventId, String gamemode_name) {
		Log.d("UMengBridge", ""+eventId+"|"+gamemode_name);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gamemode", gamemode_name);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	public static void finishGuide(String eventId, String guide_name) {
		Log.d("UMengBridge", ""+eventId+"|"+guide_name);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("guideName", guide_name);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	public static void umMarkFirstTimeEnterGame(String eventId, String step_name) {
		Log.d("UMengBridge", ""+eventId+"|"+step_name);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("step", step_name);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	/*
	 * for calculational purpose, event has only int number tracking without other information
	 */
	public static void eventCalc0(String eventId, int calValue) {
		Log.d("UMengBridge::eCal0", ""+eventId+"|"+calValue );
		// Passing null instead of a map sends the numeric value with no attributes attached.
		UMGameAgent.onEventValue (AppActivity.sActivity, eventId, null, calValue);
	}

	/**
	 * Example: eventCalc1("buyGem", "shop", "main", 30) sends the value 30 with the single
	 * attribute shop=main.
	 */
	public static void eventCalc1(String eventId, String keyPar1, String value1, int calValue) {
		Log.d("UMengBridge::eCal1", ""+eventId+"|"+keyPar1+"|"+value1
			);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(keyPar1, value1);
		UMGameAgent.onEventValue (AppActivity.sActivity, eventId, map, calValue);
	}

	public static void eventCalc2(String eventId, String keyPar1, String value1,
		String keyPar2, String value2, int calValue) {
		Log.d("UMengBridge::eCal2", ""+eventId+"|"+keyPar1+"|"+value1
			+"|"+keyPar2+"|"+value2);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(keyPar1, value1);
		// If keyPar2 equals keyPar1, this put replaces value1, so the event goes out with one
		// attribute instead of two.
		map.put(keyPar2, value2);
		UMGameAgent.onEventValue (AppActivity.sActivity, eventId, map, calValue);
	}

	/*
	 * for counting number of event.
	 * keyPar1 and keyPar2 are like attributes in segmentation
	 * example: how many times this day New Year is celebrated by men/women.
	 * keyPar1 = sexuality, value1 = male/female.
	 */
	public static void eventCount1(String eventId, String keyPar1, String value1) {
		Log.d("UMengBridge::eCnt1", ""+eventId+"|"+keyPar1+"|"+value1
			);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(keyPar1, value1);
		// Unlike the eventCalc methods, this sends no numeric value, so only the occurrence is
		// counted, split by the attribute value.
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	public static void eventCount2(String eventId, String keyPar1, String value1,
		String keyPar2, String value2) {
		Log.d("UMengBridge::eCnt2", ""+eventId+"|"+keyPar1+"|"+value1
			+"|"+keyPar2+"|"+value2);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(keyPar1, value1);
		map.put(keyPar2, value2);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	/**
	 * Both this method and lgGameOver use the gamemode key, so their reports split on the same
	 * attribute; the two differ only in the eventId passed and their log tags.
	 */
	public static void lgGameEnter(String eventId, String gamemode_name) {
		Log.d("UMengBridge::lgenter", ""+eventId+"|"+gamemode_name);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gamemode", gamemode_name);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	public static void lgGameOver(String eventId, String gamemode_name) {
		Log.d("UMengBridge::lggo", ""+eventId+"|"+gamemode_name);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("gamemode", gamemode_name);
		UMGameAgent.onEvent(AppActivity.sActivity, eventId, map);
	}

	public static void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}
	public static void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}
	public static void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	/**
	 * Reports items given as a bonus, with the quantity, the unit price and eventid as the int
	 * source.
	 */
	public static void bonusDaoju(String item, int amount, float price, int eventid) {
		Log.d("bonusDaoju", "item =" + item + ", amount=" + amount + ", price=" + price + ", source=" + eventid);
		UMGameAgent.bonus(item, amount, price, eventid);
	}

	/**
	 * Sends the same kind of bonus report for the float coin amount alone, with no item.
	 */
	public static void bonusCoin(float coin, int eventid) {
		Log.d("bonusCoin", "coin = " + coin + ", source=" + eventid);
		UMGameAgent.bonus(coin, eventid);
	}

}

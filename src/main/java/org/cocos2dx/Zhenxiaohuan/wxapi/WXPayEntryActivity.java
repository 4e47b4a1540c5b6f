/*
 * Inherits all behavior from BaseWXPayEntryActivity unchanged and places it in this package.
 */
package org.cocos2dx.Zhenxiaohuan.wxapi;

import com.bradaria.sdkplay.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity{

}

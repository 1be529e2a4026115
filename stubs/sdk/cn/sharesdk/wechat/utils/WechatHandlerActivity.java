// Stand-in for ShareSDK's WechatHandlerActivity: the screen WeChat opens in the app (the app's WXEntryActivity extends it).
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}

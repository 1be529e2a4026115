// Stand-in for a JPush SDK internal (notification event reports), only what cn/jpush/** calls; reports nothing.
package cn.jpush.android.service;

import android.content.Context;

public class PushNotifier {
    public static void reportNotificationEvent(String msgId, int event, Context context) {
    }
}

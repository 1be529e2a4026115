// Stand-in for a JPush SDK internal (a notification style), only what cn/jpush/** calls.
package cn.jpush.android.stats;

import android.app.Notification;

import java.util.Map;

interface NotificationBuilder {
    String getBuilderId();

    Notification build(String content, Map extras);
}

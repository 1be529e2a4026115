// Stand-in for a JPush SDK internal (posts a notification once its image is in), only what cn/jpush/** uses.
package cn.jpush.android.stats;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;

class NotificationImageHandler extends Handler {
    NotificationImageHandler(Looper looper, Notification notification, NotificationManager manager) {
        super(looper);
    }
}

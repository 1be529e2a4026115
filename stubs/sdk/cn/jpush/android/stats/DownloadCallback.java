// Stand-in for a JPush SDK internal (notification image download result), only what cn/jpush/** uses; does nothing with it.
package cn.jpush.android.stats;

import cn.jpush.android.device.ResultCallback;
import cn.jpush.android.store.PushMessage;

class DownloadCallback implements ResultCallback {
    DownloadCallback(NotificationImageHandler handler, int notificationId, PushMessage message) {
    }

    @Override
    public void onResult(boolean success, String result) {
    }
}

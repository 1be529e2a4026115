// Stand-in for a JPush SDK internal (shows a message off the main thread), only what cn/jpush/** uses.
package cn.jpush.android.stats;

import android.content.Context;

import cn.jpush.android.store.PushMessage;

class MessageSendTask implements Runnable {
    private final Context context;
    private final PushMessage message;

    MessageSendTask(Context context, PushMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        NotificationHelper.dispatchMessage(context, message);
    }
}

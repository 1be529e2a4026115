// Stand-in for a JPush SDK internal (the SDK's own broadcast receiver), only what cn/jpush/** uses.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

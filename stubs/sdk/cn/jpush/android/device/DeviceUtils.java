// Stand-in for a JPush SDK internal (device and app helpers), only what cn/jpush/** calls; knows no app key, device id or silent hours.
package cn.jpush.android.device;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.store.PushMessage;

public class DeviceUtils {
    public static boolean isInTimeWindow(Context context) {
        return false;
    }

    public static boolean isReceiverRegistered(Context context, String className) {
        return false;
    }

    public static Intent createMessageIntent(Context context, PushMessage message, boolean fromAction) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static String getAppKey(Context context) {
        return null;
    }

    public static String resolveDeviceId(Context context) {
        return null;
    }

    public static String md5Hex(String s) {
        return null;
    }

    public static void showNotification(Context context, String label, String page, int state) {
    }

    public static String getClientInfo(Context context) {
        return null;
    }
}

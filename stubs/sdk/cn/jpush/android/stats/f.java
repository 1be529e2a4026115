// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.stats.f): init registers the device and broadcasts REGISTRATION; b/c (onResume/onPause) record nothing.
package cn.jpush.android.stats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class f {
    public static final String b = "cn.jpush.android.intent.REGISTRATION";
    public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String h_3 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String m_2 = "cn.jpush.android.REGISTRATION_ID";
    public static final String r = "cn.jpush.android.MSG_ID";
    public static final String u = "cn.jpush.android.MESSAGE";

    public static void a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id", null);
        if (registrationId == null) {
            // The id is a random UUID made and kept on the device, unlike the JPush SDK, whose
            // registration id is issued by its servers.
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", registrationId).commit();
        }
        Intent intent = new Intent(b);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(m_2, registrationId);
        context.sendBroadcast(intent);
    }

    public static void b(Context context) {
    }

    public static void c(Context context) {
    }
}

// Stand-in for a JPush SDK internal (the SDK's global settings), only what cn/jpush/** reads.
package cn.jpush.android;

import android.content.Context;

public class AppConfig {
    public static Context appContext;
    public static boolean enabled;
}

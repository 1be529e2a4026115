// Stand-in for a JPush SDK internal (settings reader), only what cn/jpush/** calls; holds no settings.
package cn.jpush.android.device;

import android.content.Context;

public class PreferenceUtils {
    public static int getInt(Context context, String key, int defValue) {
        return defValue;
    }
}

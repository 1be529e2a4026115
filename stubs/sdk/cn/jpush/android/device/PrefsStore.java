// Stand-in for a JPush SDK internal (statistics store), only what cn/jpush/** calls; keeps nothing.
package cn.jpush.android.device;

import android.content.Context;

public class PrefsStore {
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    public void put(Context context, String key, long value) {
    }

    public void put(Context context, String key, String value) {
    }

    public long get(Context context, String key, long defValue) {
        return defValue;
    }

    public String get(Context context, String key, String defValue) {
        return defValue;
    }
}

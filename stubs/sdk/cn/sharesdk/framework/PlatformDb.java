// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platform) {
        prefs = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getUserId() {
        return prefs.getString("userID", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public String getUserName() {
        return prefs.getString("nickname", null);
    }

    public String getUserIcon() {
        return prefs.getString("icon", null);
    }

    void removeAccount() {
        prefs.edit().clear().commit();
    }
}

// Stand-in for a JPush SDK internal (report queue and signing), only what cn/jpush/** calls; keeps and signs nothing.
package cn.jpush.android.device;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportStore {
    public static String getUrl(int type) {
        return null;
    }

    public static String buildDefaultSignData(Context context) {
        return null;
    }

    public static String buildSignData(Context context, String content, int type) {
        return null;
    }

    public static String sign(String data) {
        return null;
    }

    public static JSONObject getJson(Context context, String key) {
        return null;
    }

    public static void putJson(Context context, String key, JSONObject json) {
    }

    public static void recordBytes(Context context, int length) {
    }

    public static void appendReports(Context context, JSONArray reports) {
    }
}

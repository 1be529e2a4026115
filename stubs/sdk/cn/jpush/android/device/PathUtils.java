// Stand-in for a JPush SDK internal (message file folders), only what cn/jpush/** calls.
package cn.jpush.android.device;

import android.content.Context;

public class PathUtils {
    public static String getPictureDir(Context context, String msgId) {
        return context.getFilesDir() + "/pictures/" + msgId + "/";
    }

    public static String getTempDir(Context context, String msgId) {
        return context.getFilesDir() + "/rich/" + msgId + "/";
    }
}

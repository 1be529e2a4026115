// Stand-in for a JPush SDK internal (file helper), only what cn/jpush/** calls; reads and saves nothing.
package cn.jpush.android.device;

import android.content.Context;

public class FileUtils {
    public static String readFileContent(String path) {
        return null;
    }

    public static boolean saveFile(String path, byte[] data, Context context) {
        return false;
    }
}

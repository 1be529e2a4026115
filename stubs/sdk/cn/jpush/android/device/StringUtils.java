// Stand-in for a JPush SDK internal (string helper), only what cn/jpush/** calls.
package cn.jpush.android.device;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

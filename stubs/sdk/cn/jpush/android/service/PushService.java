// Stand-in for a JPush SDK internal (the push service's clock and thread), only what cn/jpush/** reads.
package cn.jpush.android.service;

public class PushService {
    public static long serverTime;
    public static long localTimeAtSync;
    public static long mainThreadId;
}

// Stand-in for a Tencent QQ SDK internal (the logcat log writer), only what com/tencent/open/a/f calls; writes nothing.
package com.tencent.open.a;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable t) {
    }
}

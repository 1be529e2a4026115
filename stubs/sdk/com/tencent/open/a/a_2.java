// Stand-in for a Tencent QQ SDK internal (the file log writer), only what com/tencent/open/a/f calls; writes nothing.
package com.tencent.open.a;

public class a_2 {
    public a_2(b_2 files) {
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable t) {
    }

    public void a() {
    }

    public void b() {
    }
}

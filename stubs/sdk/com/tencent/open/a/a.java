// Stand-in for a Tencent QQ SDK internal (the file log writer), only what com/tencent/open/a/f calls; writes nothing.
package com.tencent.open.a;

public class a {
    public a(b files) {
    }

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable t) {
    }

    public void a() {
    }

    public void b() {
    }
}

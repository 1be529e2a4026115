// Stand-in for a Tencent QQ SDK internal, the nested class d.d (external storage info: free bytes), only what com/tencent/open/a/** calls.
package com.tencent.open.a;

public class d$d {
    private final long available;

    d$d(long available) {
        this.available = available;
    }

    public long c() {
        return available;
    }
}

// Stand-in for a Tencent QQ SDK internal, the nested class d.a (log level filter), only what com/tencent/open/a/** calls.
package com.tencent.open.a;

public class d$a {
    public static boolean a(int levels, int level) {
        return (levels & level) == level;
    }
}

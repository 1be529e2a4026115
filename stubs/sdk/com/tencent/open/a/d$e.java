// Stand-in for a Tencent QQ SDK internal, the nested class d.e (date format maker), only what com/tencent/open/a/** calls.
package com.tencent.open.a;

import java.text.SimpleDateFormat;

public class d$e {
    public static SimpleDateFormat a(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}

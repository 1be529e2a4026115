// Stand-in for a Tencent QQ SDK internal, the nested class d.c (external storage info), only what com/tencent/open/a/** calls.
package com.tencent.open.a;

import android.os.Environment;

public class d$c {
    public static d$d b() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new d$d(Environment.getExternalStorageDirectory().getUsableSpace());
    }
}

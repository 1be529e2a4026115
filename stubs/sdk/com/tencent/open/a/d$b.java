// Stand-in for a Tencent QQ SDK internal, the nested class d.b (deletes a log folder), only what com/tencent/open/a/** calls.
package com.tencent.open.a;

import java.io.File;

public class d$b {
    public static void a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        file.delete();
    }
}

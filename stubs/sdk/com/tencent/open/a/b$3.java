// Stand-in for a Tencent QQ SDK internal, the anonymous class b$3 of b (orders log files by number), only what com/tencent/open/a/b uses.
package com.tencent.open.a;

import java.io.File;
import java.util.Comparator;

class b$3 implements Comparator<File> {
    b$3(b files) {
    }

    @Override
    public int compare(File left, File right) {
        return b.f(left) - b.f(right);
    }
}

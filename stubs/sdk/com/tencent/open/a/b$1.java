// Stand-in for a Tencent QQ SDK internal, the anonymous class b$1 of b (picks the dated log folders), only what com/tencent/open/a/b uses.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

class b$1 implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() && b.a(file) != -1;
    }
}

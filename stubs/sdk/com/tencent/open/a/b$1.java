// Stand-in for a Tencent QQ SDK internal (picks the dated log folders), only what com/tencent/open/a/b_2 uses.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

class b$1 implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() && b_2.a(file) != -1;
    }
}

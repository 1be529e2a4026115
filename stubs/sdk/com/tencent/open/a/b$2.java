// Stand-in for a Tencent QQ SDK internal, the anonymous class b$2 of b (picks the numbered log files of a folder), only what com/tencent/open/a/b uses.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

class b$2 implements FileFilter {
    private final b files;

    b$2(b files) {
        this.files = files;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(files.i()) && b.f(file) != -1;
    }
}

// Stand-in for a Tencent QQ SDK internal (picks the numbered log files of a folder), only what com/tencent/open/a/b_2 uses.
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;

class b$2 implements FileFilter {
    private final b_2 files;

    b$2(b_2 files) {
        this.files = files;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(files.i()) && b_2.f(file) != -1;
    }
}

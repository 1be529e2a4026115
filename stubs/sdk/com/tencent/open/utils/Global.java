// Stand-in for a Tencent QQ SDK internal (the SDK's app context), only what com/tencent/open/a/** calls.
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

public class Global {
    public static Context context;

    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public static File getFilesDir() {
        return context == null ? null : context.getFilesDir();
    }
}

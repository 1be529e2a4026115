// Stand-in for a Tencent QQ SDK internal (log settings), only what com/tencent/open/a/** reads.
package com.tencent.open.a;

import java.io.File;

public class c {
    public static final String a = "openSDK_LOG";
    public static final int c = 62;
    public static final String h = "OpenSDK.File.Tracer";
    public static final String i = "Tencent" + File.separator + "msflogs" + File.separator + "com" + File.separator + "tencent" + File.separator + "mobileqq";
    public static final String k = ".log";
    public static final long l = 8 * 1024 * 1024L;
    public static final int m = 256 * 1024;
    public static final int n = 8 * 1024;
    public static final long o = 10000L;
    public static final int s = 24;
    public static final long t = 7 * 24 * 60 * 60 * 1000L;
}

// Stand-in for a JPush SDK internal (its logger), only what cn/jpush/** calls; logs nothing.
package cn.jpush.android.device;

public class Logger {
    public static void caution() {
    }

    public static void debug() {
    }

    public static void debug(String tag, String msg) {
    }

    public static void error() {
    }

    public static void info() {
    }

    public static void info(String tag, String msg) {
    }

    public static void logCloseError() {
    }

    public static void logDebug() {
    }

    public static void logError() {
    }

    public static void logFailure() {
    }

    public static void logInfo() {
    }

    public static void logReadError() {
    }

    public static void logWarn() {
    }

    public static void severe() {
    }

    public static void trace() {
    }

    public static void verbose() {
    }

    public static void verbose(String tag, String msg) {
    }

    public static void warn() {
    }

    public static void warn(String tag, String msg) {
    }
}

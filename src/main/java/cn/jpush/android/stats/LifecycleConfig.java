/*
 * Holds the static state shared between ActivityLifecycleListener and PageStatsManager and
 * registers that listener on the Application.
 */
package cn.jpush.android.stats;

import android.app.Application;

import java.util.HashMap;

public final class LifecycleConfig {
    /**
     * Checked by both lifecycle callbacks; it starts false, so nothing is recorded until other
     * code sets it.
     */
    public static boolean tracking = false;
    /**
     * Cleared only once the launcher activity has been resolved.
     */
    static boolean firstResume = true;
    static String reportLabel;
    /**
     * Maps activity class names to the last page state written by the listener (0 on pause, 1 or 2
     * on resume); entries are only ever overwritten.
     */
    static HashMap pageStates = new HashMap();
    static String lastActivity = null;
    static String currentActivity = null;
    /**
     * Null until the launcher lookup succeeds; while null or empty, no notification is shown.
     */
    static String launcherActivity = null;

    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        // each character is XOR-ed with a five-entry rotating key
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 60;
            }

            chars[pos] = (char) (chars[pos] ^ key);
            ++pos;
        } while (chars.length > pos);
        // Decoded and interned once when the class loads, then passed to every notification call.
        reportLabel = new String(chars).intern();
    }

    /**
     * Each call builds a new listener object, passes it to unregister first and then registers it
     * for all activities of the application.
     */
    public static void registerCallbacks(final Application application) {
        ActivityLifecycleListener listener = new ActivityLifecycleListener();
        application.unregisterActivityLifecycleCallbacks(listener);
        application.registerActivityLifecycleCallbacks(listener);
    }
}

/*
 * Records activity resume and pause transitions into the static state in LifecycleConfig and
 * reports page-state changes for the app's launcher activity. On the first resume while tracking
 * is on, it looks up the package's launcher activity with an intent query and stores its class
 * name. Later resumes mark the most recently paused activity as state 1 or 2 in pageStates, and
 * each pause marks the last resumed activity as state 0. Manual onPageStart and onPageEnd calls in
 * PageStatsManager set flags that suppress one automatic pause or resume update, and these
 * callbacks clear the flags again except for TabActivity instances.
 */
package cn.jpush.android.stats;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.device.DeviceUtils;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.StringUtils;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Only resume and pause carry logic; the other callbacks exist to satisfy the interface and do
     * nothing.
     */
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    public final void onActivityStarted(final Activity activity) {
    }

    public final void onActivityResumed(final Activity activity) {
        // Updated on every resume, even when tracking is off, so the next pause knows which
        // activity was resumed last.
        LifecycleConfig.lastActivity = activity.getClass().getName();
        // The lifecycle callback interface exists only from API level 14, and tracking is a static
        // switch that defaults to false.
        if (Build.VERSION.SDK_INT >= 14 && LifecycleConfig.tracking) {
            // firstResume stays true until the lookup succeeds, so a resume that only performs the
            // lookup records no page state, and the lookup is retried on each resume while
            // resolveActivity returns null.
            if (LifecycleConfig.firstResume) {
                // The query is limited to this app's package; resolveActivity with flags 0 returns
                // the best matching activity or null.
                Intent intent = new Intent(constants[2]);
                intent.setPackage(activity.getPackageName());
                intent.addCategory(constants[0]);
                ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo == null) {
                    Logger.debug(constants[1], constants[3]);
                } else {
                    LifecycleConfig.launcherActivity = resolveInfo.activityInfo.name;
                    LifecycleConfig.firstResume = false;
                }
            } else {
                // Skipped when onPageEnd ran since the previous resume (pageEnded is true) or when
                // stats are disabled.
                if (!PageStatsManager.pageEnded && PageStatsManager.getInstance().isEnabled()) {
                    // currentActivity is the class name written by the last onActivityPaused, so
                    // this updates the activity being left, not the one resuming; it is null
                    // before any pause.
                    if (LifecycleConfig.currentActivity != null) {
                        // Example: pausing A with no manual onPageStart stores A→0, so the next
                        // resume finds A and overwrites it with 2; A gets 1 only when its pause
                        // skipped the map.
                        if (LifecycleConfig.pageStates.containsKey(LifecycleConfig.currentActivity)) {
                            LifecycleConfig.pageStates.put(LifecycleConfig.currentActivity, 2);
                            if (!StringUtils.isEmpty(LifecycleConfig.launcherActivity) && LifecycleConfig.launcherActivity.equals(LifecycleConfig.currentActivity)) {
                                // The launcher activity is reported with the same state value that
                                // was just written to the map.
                                DeviceUtils.showNotification(activity, LifecycleConfig.reportLabel, LifecycleConfig.currentActivity, 2);
                            }
                        } else {
                            LifecycleConfig.pageStates.put(LifecycleConfig.currentActivity, 1);
                            if (!StringUtils.isEmpty(LifecycleConfig.launcherActivity) && LifecycleConfig.launcherActivity.equals(LifecycleConfig.currentActivity)) {
                                DeviceUtils.showNotification(activity, LifecycleConfig.reportLabel, LifecycleConfig.currentActivity, 1);
                            }
                        }
                    }
                } else {
                    ;
                }

                // For a TabActivity the flag is left set, so a manual onPageEnd keeps suppressing
                // automatic updates.
                if (activity instanceof TabActivity) {
                    Logger.warn();
                } else {
                    PageStatsManager.pageEnded = false;
                }
            }
        }
    }

    public final void onActivityPaused(final Activity activity) {
        // Stored for the next onActivityResumed, which applies states to this name.
        LifecycleConfig.currentActivity = activity.getClass().getName();
        // lastActivity is normally set by the preceding resume; this fills it before any resume
        // has happened so the map key below is not null.
        if (StringUtils.isEmpty(LifecycleConfig.lastActivity)) {
            LifecycleConfig.lastActivity = activity.getClass().getName();
        }

        if (Build.VERSION.SDK_INT >= 14 && LifecycleConfig.tracking) {
            // Skipped when onPageStart ran since the previous pause (pageStarted is true) or when
            // stats are disabled.
            if (!PageStatsManager.pageStarted && PageStatsManager.getInstance().isEnabled()) {
                LifecycleConfig.pageStates.put(LifecycleConfig.lastActivity, 0);
                if (!StringUtils.isEmpty(LifecycleConfig.launcherActivity) && LifecycleConfig.launcherActivity.equals(LifecycleConfig.lastActivity)) {
                    DeviceUtils.showNotification(activity, LifecycleConfig.reportLabel, LifecycleConfig.lastActivity, 0);
                }
            }

            // As in the resume path, a TabActivity keeps the manual flag set.
            if (activity instanceof TabActivity) {
                Logger.warn();
            } else {
                PageStatsManager.pageStarted = false;
            }
        }
    }

    public final void onActivityStopped(final Activity activity) {
    }

    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }

    public final void onActivityDestroyed(final Activity activity) {
    }

    /**
     * Four values built once at class load; onActivityResumed reads all four by index.
     */
    private static final String[] constants;

    static {
        String[] encoded = new String[]{"", "", "", ""};
        String[] strings = new String[4];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int pos = 0;
            // each character is XOR-ed with a five-entry rotating key
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 7;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            } while (chars.length > pos);
            // Each entry is decoded in place and interned, so equal results share one String
            // instance.
            strings[i] = new String(chars).intern();
        }

        constants = strings;
    }
}

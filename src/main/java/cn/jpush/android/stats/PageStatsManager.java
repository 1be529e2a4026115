/*
 * Singleton entry point for manual page statistics: activities call onPageStart and onPageEnd,
 * which check the caller, keep timing in memory and pass persistence to PageStartTask and
 * PageEndTask. Both tasks run on one single-thread executor, so they execute one at a time in call
 * order. Package-visible fields are shared with those tasks, and lockObject guards cacheJson and
 * pageRecords. The static pageStarted and pageEnded flags tell ActivityLifecycleListener that a
 * manual call has already covered the current transition, and pageActive pairs each start with one
 * end.
 */
package cn.jpush.android.stats;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import cn.jpush.android.AppConfig;
import cn.jpush.android.device.DeviceUtils;
import cn.jpush.android.device.IdGenerator;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PrefsStore;
import cn.jpush.android.device.ReportStore;
import cn.jpush.android.device.StringUtils;
import cn.jpush.android.service.PushService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStatsManager {
    static final String TAG;
    static final String[] keys;
    private static PageStatsManager pageStatsManager;
    /**
     * Set by onPageStart and cleared by the next non-tab activity pause; pageEnded works the same
     * way with onPageEnd and resume.
     */
    public static boolean pageStarted;
    public static boolean pageEnded;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * True between an accepted start and its end.
     */
    private boolean pageActive = false;
    private String currentPageName = null;
    String sessionId = null;
    /**
     * Holds PageRecord entries; the tasks replace the list instead of clearing it.
     */
    ArrayList pageRecords = new ArrayList();
    long latestEndTime = 0;
    long pageStartTime = 0;
    boolean sessionUpload = false;
    /**
     * In seconds; compared with millisecond gaps after multiplying by 1000.
     */
    long interval = 30L;
    private boolean isEnable = true;
    boolean firstPageStart = true;
    private WeakReference contextWeakReference = null;
    JSONObject cacheJson = null;
    /**
     * Guards cacheJson and pageRecords across the two task types.
     */
    Object lockObject = new Object();
    /**
     * Cleared by the first PageEndTask run.
     */
    boolean needFresh = true;

    private PageStatsManager() {
    }

    /**
     * Saves this.pageStartTime, which callers pass as startTime, then derives the session id as
     * the MD5 hex of app key, device id and start time joined in that order, leaving out empty
     * parts. Example: key "k", id "d" and start 1700 hash "kd1700".
     */
    JSONObject buildSessionJson(final Context context, long startTime) {
        PrefsStore.getInstance().put(context, keys[10], this.pageStartTime);
        StringBuilder sb = new StringBuilder();
        String appKey = DeviceUtils.getAppKey(context);
        if (!StringUtils.isEmpty(appKey)) {
            sb.append(appKey);
        }

        String udid = DeviceUtils.resolveDeviceId(context);
        if (!StringUtils.isEmpty(udid)) {
            sb.append(udid);
        }

        // The new id is saved before the enabled check, so it is stored even when null is
        // returned.
        this.sessionId = DeviceUtils.md5Hex(sb.append(startTime).toString());
        PrefsStore.getInstance().put(context, keys[3], this.sessionId);

        JSONObject sessionJson = new JSONObject();
        JSONObject jsonObject = null;
        try {
            if (!AppConfig.enabled) {
                String tag = TAG;
                Logger.warn();
            } else {
                putIdParts(sessionJson);
                // startTime is in milliseconds and is converted to seconds before the server-time
                // adjustment.
                sessionJson.put(keys[5], PushService.serverTime + Math.abs(startTime / 1000L - PushService.localTimeAtSync));
                sessionJson.put(keys[3], this.sessionId);
                sessionJson.put(keys[14], keys[16]);
                jsonObject = sessionJson;
            }
        } catch (JSONException jsonException) {
            return null;
        }

        return jsonObject;
    }

    /**
     * Stores element 0 of the split generated id under keys[12] and element 1 under keys[11]; JSON
     * errors reach the caller.
     */
    static void putIdParts(final JSONObject jsonObject) throws JSONException {
        String smartId = IdGenerator.generate();
        String id1 = smartId.split("")[0];
        String id2 = smartId.split("")[1];
        jsonObject.put(keys[12], id1);
        jsonObject.put(keys[11], id2);
    }

    /**
     * Returns false when disabled, for a null context, or for an Application context (with a
     * warning naming the method); otherwise returns true only when the stack check passes, and
     * throws SecurityException when it fails.
     */
    private boolean checkCaller(final Context context, final String method) {
        boolean isSafeCaller = false;
        if (!this.isEnable) {
            String tag = TAG;
            Logger.debug();
        } else if (context == null) {
            String tag = TAG;
            Logger.debug();
        } else if (context instanceof Application) {
            Logger.warn(TAG, keys[20] + method);
        } else {
            if (isCalledFromActivity(method)) {
                isSafeCaller = true;
            } else {
                throw new SecurityException(keys[19]);
            }
        }

        return isSafeCaller;
    }

    /**
     * For each stack frame whose method name matches, loads its class and climbs the superclass
     * chain looking for Activity itself; any exception, such as a class that cannot be loaded,
     * ends the search with the result found so far.
     */
    private static boolean isCalledFromActivity(final String method) {
        boolean isSafeMethod = false;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length >= 2) {
            try {
                for (int c = 0; c < trace.length; ++c) {
                    StackTraceElement element = trace[c];
                    if (element.getMethodName().equals(method)) {
                        Class cls = Class.forName(element.getClassName());

                        while (true) {
                            Class superClass = cls.getSuperclass();
                            if (superClass == null) {
                                break;
                            }

                            if (superClass == Activity.class) {
                                isSafeMethod = true;
                                break;
                            }

                            cls = superClass;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return isSafeMethod;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PageStatsManager getInstance() {
        if (pageStatsManager == null) {
            synchronized (PageStatsManager.class) {
                pageStatsManager = new PageStatsManager();
            }
        }

        return pageStatsManager;
    }

    /**
     * Reads from ReportStore only while nothing is cached; callers get the cached object itself.
     */
    final JSONObject loadCachedJson(final Context context) {
        if (this.cacheJson == null) {
            cacheJson = ReportStore.getJson(context, keys[8]);
        }

        return this.cacheJson;
    }

    public final void onPageStart(final Context context) {
        // keys[0] is the method name the stack check looks for.
        if (this.checkCaller(context, keys[0])) {
            pageStarted = true;

            try {
                Class contextClass = Class.forName(context.getClass().getName());
                // A TabActivity clears pageActive so its start is always accepted.
                if (TabActivity.class.isAssignableFrom(contextClass)) {
                    this.pageActive = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // A second start without an end only warns and keeps the first start time.
            if (this.pageActive) {
                Logger.warn(TAG, keys[1]);
            } else {
                this.pageActive = true;
                this.pageStartTime = System.currentTimeMillis();
                this.currentPageName = context.getClass().getName();

                try {
                    // Executor errors are ignored; the start time is already in memory.
                    this.executorService.execute(new PageStartTask(this, context));
                } catch (Exception ignored) {
                    ;
                }
            }
        }
    }

    public final boolean isEnabled() {
        return this.isEnable;
    }

    public final void onPageEnd(final Context context) {
        // keys[21] is the method name the stack check looks for.
        if (this.checkCaller(context, keys[21])) {
            pageEnded = true;

            try {
                Class contextClass = Class.forName(context.getClass().getName());
                // A TabActivity sets pageActive so its end is always accepted.
                if (TabActivity.class.isAssignableFrom(contextClass)) {
                    this.pageActive = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (!this.pageActive) {
                Logger.warn(TAG, keys[22]);
            } else {
                this.pageActive = false;
                // pageActive is already cleared, so an end from a different activity than the one
                // last started discards the page without a record.
                if (this.currentPageName != null && this.currentPageName.equals(context.getClass().getName())) {
                    this.latestEndTime = System.currentTimeMillis();
                    // Integer division truncates: 5500 ms gives 5 seconds.
                    long second = (this.latestEndTime - this.pageStartTime) / 1000L;
                    PageRecord pageRecord = new PageRecord(this.currentPageName, second);
                    this.pageRecords.add(pageRecord);

                    try {
                        this.executorService.execute(new PageEndTask(this, context));
                    } catch (Exception ignored) {
                        ;
                    }
                } else {
                    String tag = TAG;
                    Logger.debug();
                }
            }
        }
    }

    static {
        // The 23 values decoded here are read by index throughout the package.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] strings = new String[23];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int pos = 0;
            // each character is XOR-ed with a five-entry rotating key
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 31;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 27;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 39;
                }

                chars[pos] = (char) (chars[pos] ^ key);
                ++pos;
            } while (chars.length > pos);
            strings[i] = new String(chars).intern();
        }

        keys = strings;
        // Used as the log tag for this class and both tasks.
        TAG = PageStatsManager.class.getSimpleName();
        pageStatsManager = null;
        pageStarted = false;
        pageEnded = false;
    }
}

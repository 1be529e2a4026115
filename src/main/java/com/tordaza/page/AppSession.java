/*
 * Keeps process-wide static state: an application context and Handler set by init, a lazily
 * created fixed thread pool for background work, and per-key load states with listeners stored
 * under the same keys. A key is marked with start, and finish notifies that key's listeners before
 * dropping its state. Listener changes and notifications lock the listeners map, while the states
 * map is read and written without a lock.
 */
package com.tordaza.page;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tordaza.common.LoadState;
import com.tordaza.util.DefaultUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppSession {
    //全局共享的数据持有者
    public static final Bundle extras = new Bundle();

    private static Context appContext;
    private static Handler handler;
    /**
     * Only init sets this; isInitialized reads it to warn when init was never called.
     */
    private static boolean initialized = false;
    private static int poolSize = 3;//线程池大小
    /**
     * Created on the first execute call with poolSize threads and reused for every later command.
     */
    private static ExecutorService executor = null;

    private static final Map states = new HashMap();
    private static final Map listeners = new HashMap();


    public static final void init(Context context) {
        initialized = true;
        appContext = context;
        // The no-argument Handler binds to the Looper of the thread that calls init, so work
        // posted through getHandler runs on that thread.
        handler = new Handler();
    }

    public static final void execute(Runnable command) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize);
        }
        executor.execute(command);
    }

    public static final void start(String key) {
        if (!TextUtils.isEmpty(key)) {
            states.put(key, LoadState.START);
        }
    }

    public static final void addListener(String key, SessionListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            synchronized (listeners) {
                List list = (List) listeners.get(key);
                if (list == null) {
                    list = new ArrayList();
                    listeners.put(key, list);
                }
                list.add(listener);
            }
        }
    }

    public static final void clearState(String key) {
        states.remove(key);
    }

    public static final void removeListener(String key, SessionListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            synchronized (listeners) {
                List list = (List) listeners.get(key);
                if (list != null) {
                    synchronized (list) {
                        list.remove(listener);
                        if (list.isEmpty()) {
                            // Dropping an emptied list lets a later addListener create a fresh
                            // list for the key.
                            listeners.remove(key);
                        }
                    }
                }
            }
        }
    }

    public static final void notifyListeners(String key) {
        if (!TextUtils.isEmpty(key)) {
            synchronized (listeners) {
                List list = (List) listeners.get(key);
                if (list != null) {
                    synchronized (list) {
                        // Iterating a copy keeps the loop valid if a listener adds or removes
                        // listeners for this key during onStateChanged, since the same thread can
                        // re-enter both locks.
                        List snapshot = new ArrayList(list);
                        for (int i = 0, j = snapshot.size(); i < j; i++) {
                            ((SessionListener) snapshot.get(i)).onStateChanged();
                        }
                    }
                }
            }
        }
    }

    public static final void finish(String key) {
        // Notifying before clearState means listeners that call getState during the callback still
        // see the stored state rather than the default.
        notifyListeners(key);
        clearState(key);
    }

    public static final LoadState getState(String key) {

        // A key that was never started, or has already finished, has no entry, so the lookup
        // yields null and READY is passed as the alternative.
        return DefaultUtils.firstNonNull((LoadState) states.get(key), LoadState.READY);
    }


    public static final Context getContext() {
        return appContext;
    }

    public static final Handler getHandler() {
        return handler;
    }

    public static final boolean isInitialized() {
        boolean result = initialized;
        if (!initialized) {
            Log.w("session", "session handler not found, have you forgot register BaseApplication at " +
                    "AndroidManifest.xml?");
        }
        return result;
    }

    public static final String getVersionName() {
        // The empty string is returned when init has not supplied a context.
        String versionName = "";

        if (getContext() != null) {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = null;

            try {
                packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            versionName = packageInfo.versionName;
        }

        return versionName;
    }

}

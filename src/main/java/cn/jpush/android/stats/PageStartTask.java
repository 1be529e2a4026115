/*
 * Runs on the executor after onPageStart and decides whether this start opens a new session. A new
 * session begins when the gap since the last page end exceeds interval seconds. On the first run
 * it uses the end time saved in preferences, since latestEndTime is still 0 in memory. For a new
 * session it builds a session-start JSON with a fresh sessionId, takes the pending page report out
 * of the cache under lockObject, and appends both to ReportStore. Otherwise it restores the
 * current sessionId from preferences.
 */
package cn.jpush.android.stats;

import android.content.Context;

import cn.jpush.android.AppConfig;
import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PrefsStore;
import cn.jpush.android.device.ReportStore;
import cn.jpush.android.service.PushService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class PageStartTask implements Runnable {
    final PageStatsManager pageStatsManager;
    final Context ctx;

    PageStartTask(final PageStatsManager pageStatsManager, final Context context) {
        this.pageStatsManager = pageStatsManager;
        this.ctx = context;
    }

    public final void run() {
        // When disabled, sessionUpload keeps its previous value, which PageEndTask reads.
        if (AppConfig.enabled) {
            if (this.pageStatsManager.firstPageStart) {
                this.pageStatsManager.firstPageStart = false;
                String tag = PageStatsManager.TAG;
                Logger.info();
                long suspended = PrefsStore.getInstance().get(this.ctx, PageStatsManager.keys[4], -1L);
                // -1 means no end time was ever saved, so a new session starts. Example with
                // interval 30: start 100000 and saved end 60000 give a gap of 40000, more than
                // 30000, so a new session starts.
                this.pageStatsManager.sessionUpload = suspended == -1L || this.pageStatsManager.pageStartTime - suspended > this.pageStatsManager.interval * 1000L;
            } else {
                // Later starts compare with latestEndTime, set in memory by onPageEnd.
                this.pageStatsManager.sessionUpload = this.pageStatsManager.pageStartTime - this.pageStatsManager.latestEndTime > this.pageStatsManager.interval * 1000L;
            }

            if (this.pageStatsManager.sessionUpload) {
                String tag = PageStatsManager.TAG;
                Logger.info();
                JSONArray array = new JSONArray();
                // Also saves the start time and the new sessionId; a null result means only the
                // old report is appended.
                JSONObject jsonObject = this.pageStatsManager.buildSessionJson(this.ctx, this.pageStatsManager.pageStartTime);
                if (jsonObject != null) {
                    array.put(jsonObject);
                }

                JSONObject objectJson;
                // Same lock as PageEndTask, which rebuilds the cached report and pageRecords.
                synchronized (this.pageStatsManager.lockObject) {
                    objectJson = this.pageStatsManager.loadCachedJson(this.ctx);
                    if (objectJson != null && objectJson.length() > 0) {
                        try {
                            // Marked under keys[14] with keys[15], while the session-start object
                            // uses keys[16] under the same key.
                            objectJson.put(PageStatsManager.keys[14], PageStatsManager.keys[15]);
                            objectJson.put(PageStatsManager.keys[5], PushService.serverTime + Math.abs(System.currentTimeMillis() / 1000L - PushService.localTimeAtSync));
                        } catch (Exception ignored) {
                        }

                        // The stored report and the in-memory records are both cleared, so the
                        // next PageEndTask starts an empty report for the new session.
                        ReportStore.putJson(this.ctx, PageStatsManager.keys[8], null);
                        this.pageStatsManager.cacheJson = null;
                        this.pageStatsManager.pageRecords = new ArrayList();
                    }
                }

                // objectJson still holds the removed report; it is appended after the
                // session-start entry.
                if (objectJson != null && objectJson.length() > 0) {
                    array.put(objectJson);
                }

                ReportStore.appendReports(this.ctx, array);
            } else {
                // The session continues, so the id saved by the last buildSessionJson call is used
                // again.
                this.pageStatsManager.sessionId = PrefsStore.getInstance().get(this.ctx, PageStatsManager.keys[3], null);
            }
        }
    }
}

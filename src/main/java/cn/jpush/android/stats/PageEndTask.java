/*
 * Runs on PageStatsManager's single-thread executor after onPageEnd has appended a PageRecord, and
 * persists the accumulated page durations into the cached report JSON. Under the manager's
 * lockObject it saves latestEndTime to preferences. On its first run in a continuing session it
 * puts entries from the stored report ahead of the in-memory records. It then rebuilds the page
 * array from pageRecords, stamps the report with the session duration, a server-adjusted time,
 * sessionId and id parts, and writes it back through ReportStore. PageStartTask uses the same lock
 * and cache and clears both when a new session starts.
 */
package cn.jpush.android.stats;

import android.content.Context;

import cn.jpush.android.device.Logger;
import cn.jpush.android.device.PrefsStore;
import cn.jpush.android.device.ReportStore;
import cn.jpush.android.service.PushService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PageEndTask implements Runnable {
    final PageStatsManager pageStatsManager;
    final Context ctx;

    PageEndTask(final PageStatsManager pageStatsManager, final Context context) {
        this.pageStatsManager = pageStatsManager;
        this.ctx = context;
    }

    public final void run() {
        // With no context nothing is saved; the record added by onPageEnd stays in memory and is
        // written on a later run.
        if (this.ctx == null) {
            ;
        } else {
            // Shared with PageStartTask so the cached report and pageRecords are not rebuilt here
            // while being cleared there.
            synchronized(this.pageStatsManager.lockObject) {
                // The same end time goes under two keys; keys[4] is the one PageStartTask reads on
                // its first run to decide whether a new session starts.
                PrefsStore.getInstance().put(this.ctx, PageStatsManager.keys[4], this.pageStatsManager.latestEndTime);
                PrefsStore.getInstance().put(this.ctx, PageStatsManager.keys[7], this.pageStatsManager.latestEndTime);
                // needFresh starts true and is cleared on the first run, so the merge from stored
                // data happens at most once per manager instance.
                if (this.pageStatsManager.needFresh) {
                    this.pageStatsManager.needFresh = false;
                    // When a new session was started, PageStartTask has already removed the stored
                    // report, so there is nothing to merge.
                    if (!this.pageStatsManager.sessionUpload && this.pageStatsManager.loadCachedJson(this.ctx) != null) {
                        JSONArray cachedJsons = this.pageStatsManager.loadCachedJson(this.ctx).optJSONArray(PageStatsManager.keys[6]);
                        if (cachedJsons != null) {
                            ArrayList pageJson = new ArrayList();

                            // Each stored item is expected to be a one-key object {pageName:
                            // seconds}; non-object items are skipped, only the first key is read,
                            // and a non-numeric value is logged and skipped.
                            for(int index = 0; index < cachedJsons.length(); ++index) {
                                try {
                                    JSONObject item = cachedJsons.optJSONObject(index);
                                    if (item != null) {
                                        Iterator keys = item.keys();
                                        if (keys.hasNext()) {
                                            String key = (String)keys.next();
                                            long duration = item.getLong(key);
                                            pageJson.add(new PageRecord(key, duration));
                                        }
                                    }
                                } catch (Exception e) {
                                    String tag = PageStatsManager.TAG;
                                    e.getMessage();
                                    Logger.error();
                                }
                            }

                            // Stored entries come first, then in-memory ones. Example: stored
                            // [A:5] and memory [B:3] give pageRecords [A:5, B:3].
                            pageJson.addAll(this.pageStatsManager.pageRecords);
                            this.pageStatsManager.pageRecords = new ArrayList();
                            this.pageStatsManager.pageRecords.addAll(pageJson);
                        }
                    }
                }

                // This is the cached object itself, so the puts below also change cacheJson.
                JSONObject reportJson = this.pageStatsManager.loadCachedJson(this.ctx);
                if (reportJson == null) {
                    reportJson = new JSONObject();
                }

                JSONArray pageArray = new JSONArray();

                // The array is rebuilt from the whole list on every run and replaces the previous
                // one under keys[6] instead of appending to it.
                for (int index = 0; index < this.pageStatsManager.pageRecords.size(); ++index) {
                    PageRecord pageRecord = (PageRecord)this.pageStatsManager.pageRecords.get(index);
                    JSONObject pageObject = new JSONObject();

                    try {
                        pageObject.put(pageRecord.key, pageRecord.duration);
                        pageArray.put(pageObject);
                    } catch (JSONException jsonException) {
                        continue;
                    }
                }

                // With no records, any page array already in the report is left as it is.
                if (pageArray.length() > 0) {
                    try {
                        reportJson.put(PageStatsManager.keys[6], pageArray);
                    } catch (JSONException jsonException) {
                    }
                }

                if (reportJson.length() > 0) {
                    try {
                        // Start time saved by buildSessionJson; 0 when nothing was stored.
                        long pageStartTime = PrefsStore.getInstance().get(this.ctx, PageStatsManager.keys[10], 0L);
                        // Milliseconds to whole seconds: ending at 125000 after a start at 5000
                        // gives 120.
                        long pageDuration = (this.pageStatsManager.latestEndTime - pageStartTime) / 1000L;
                        reportJson.put(PageStatsManager.keys[9], pageDuration);
                        // Server time plus the seconds elapsed since the last sync, taken as an
                        // absolute value: serverTime 1000, sync at 400 and now 460 give 1060.
                        reportJson.put(PageStatsManager.keys[5], PushService.serverTime + Math.abs(System.currentTimeMillis() / 1000L - PushService.localTimeAtSync));
                        reportJson.put(PageStatsManager.keys[3], this.pageStatsManager.sessionId);
                        PageStatsManager.putIdParts(reportJson);
                    } catch (Exception ignored) {
                    }

                    // Assigned even if stamping stopped part way, since the exception above is
                    // swallowed.
                    this.pageStatsManager.cacheJson = reportJson;
                    if (this.pageStatsManager.cacheJson != null) {
                        try {
                            // Records the size of the serialized report in the charset named by
                            // keys[2]; an encoding failure skips only this count.
                            ReportStore.recordBytes(this.ctx, this.pageStatsManager.cacheJson.toString().getBytes(PageStatsManager.keys[2]).length);
                        } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        }
                    }

                    // Saved under keys[8], the same key loadCachedJson reads when the cache is
                    // empty.
                    ReportStore.putJson(this.ctx, PageStatsManager.keys[8], reportJson);
                }
            }
        }
    }
}

// Stand-in for a JPush SDK internal (one page visit: page name and seconds), only what cn/jpush/** uses.
package cn.jpush.android.stats;

class PageRecord {
    final String key;
    final long duration;

    PageRecord(String key, long duration) {
        this.key = key;
        this.duration = duration;
    }
}

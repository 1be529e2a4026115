// Stand-in for a JPush SDK internal (download result callback), only what cn/jpush/** calls.
package cn.jpush.android.device;

public interface ResultCallback {
    void onResult(boolean success, String result);
}

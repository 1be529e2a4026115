// Stand-in for a JPush SDK internal (download task), only what cn/jpush/** calls; downloads nothing and reports failure.
package cn.jpush.android.device;

public class RequestTask implements Runnable {
    private final ResultCallback callback;

    public RequestTask(String url, String path, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(false, "");
    }
}

// Stand-in for the Tencent QQ SDK (com.tencent.tauth.Tencent): shares to QQ and Qzone report completion on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Ignores the activity and params and opens nothing, unlike the QQ SDK, which launches QQ to
     * share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    private void complete(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void releaseResource() {
    }
}

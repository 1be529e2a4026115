/*
 * Shares the given Bundle to Qzone through the activity's tencent client, with the activity as
 * context and a fresh QzoneShareListener.
 */
package com.jalbevia.phone;

import android.os.Bundle;

class QzoneShareTask implements Runnable {
    final InformationDetailsActivity activity;
    private final Bundle shareParams;

    QzoneShareTask(InformationDetailsActivity activity, Bundle params) {
        this.activity = activity;
        this.shareParams = params;
    }

    @Override
    public void run() {
        activity.tencent.shareToQzone(activity, shareParams, new QzoneShareListener(activity));
    }
}

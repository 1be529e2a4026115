/*
 * Runnable that shares the given bundle to Qzone through the fragment's Tencent instance, with
 * results going to a QqShareListener whose callbacks are empty.
 */
package com.jalbevia.phone.pages;

import android.os.Bundle;

class QzoneShareTask implements Runnable {
    final SettingsFragment owner;
    private final Bundle shareBundle;

    QzoneShareTask(SettingsFragment owner, Bundle shareBundle) {
        this.owner = owner;
        this.shareBundle = shareBundle;
    }

    @Override
    public void run() {
        owner.tencent.shareToQzone(owner.getActivity(), this.shareBundle, new QqShareListener(owner));
    }
}

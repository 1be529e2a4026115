/*
 * Receives the outcome of a QQ share started from the settings screen; cancel, completion and
 * errors are all accepted and ignored.
 */
package com.jalbevia.phone.pages;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final SettingsFragment owner;

    QqShareListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }
}

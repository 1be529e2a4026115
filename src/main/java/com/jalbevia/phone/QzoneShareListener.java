/*
 * Receives the result of a Qzone share; cancel, complete and error are all ignored, so the user
 * gets no feedback on the outcome.
 */
package com.jalbevia.phone;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {
    final InformationDetailsActivity activity;

    QzoneShareListener(InformationDetailsActivity activity) {
        this.activity = activity;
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

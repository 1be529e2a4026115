/*
 * Turns the reply to the warm-state request into a call on SettingsFragment.applyWarmState, which
 * also releases the owner's loader gate.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SettingsPage;
import com.jalbevia.phone.push2.SuccessResponseParser;

class SetWarmStateCallback extends SuccessResponseParser {
    final SettingsFragment owner;

    SetWarmStateCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    /**
     * A failed request shows a connection toast and is then applied as a false result, so the gate
     * is still released.
     */
    @Override
    protected void onFailure2() {
        ((SettingsPage)owner.getPage()).toastShortRes(R.string.fail_to_connect_server);
        owner.applyWarmState(false);
    }

    protected void onSetWarmState(Boolean result) {
        owner.applyWarmState(result);
    }

    @Override
    protected void onSuccess(Object result) {
        this.onSetWarmState((Boolean) result);
    }
}

/*
 * Handles the reply to the user-state request made by SettingsFragment. It unwraps the reply's
 * "data" object, and when the reply reports errorCode 1 it logs the user out locally. It then
 * copies the alert and rate fields into the owner's shared settings and syncs the page's alert
 * switch. Both applyState and onFailure2 release the owner's loader gate.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.SettingsPage;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.util.IoUtils;

import org.json.JSONObject;

class LoadStateCallback extends JsonObjectMappingHandler {
    final SettingsFragment owner;

    LoadStateCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    protected JSONObject parseState(JSONObject state) {
        // errorCode 1: the login state is no longer valid
        if (state.optInt("errorCode") == 1) {
            LoginDialogHelper.showLoginDialog(owner);
            // Deletes the cached avatar file and removes the stored user id, name and avatar. The
            // "data" object is still returned afterwards.
            IoUtils.deleteFile(owner.getActivity(), "avatar");
            owner.settings.remove2("userid").remove2("username").remove2("avatar");
        }
        return state.optJSONObject("data");
    }

    @Override
    protected void onFailure2() {
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object result) {
        // The result is expected to be the JSONObject that map produced through parseState, and
        // may be null.
        this.applyState((JSONObject) result);
    }

    @Override
    protected Object map(JSONObject original) {
        return this.parseState(original);
    }

    protected void applyState(JSONObject state) {
        // A null state, as when the reply has no "data", skips the settings update. The page is
        // still synced from the stored status and the gate is still released.
        if (state != null) {
            owner.settings.setAlertStatus(state.optBoolean("ews_state"));
            owner.settings.setEmailAlertStatus(state.optBoolean("email_state"));
            owner.settings.setCutsomRateState(state.optInt("rate_state"));
            // A missing rate_user is stored as 0. Missing flags read as false, and a missing
            // rate_state reads as 0.
            owner.settings.setCustomRateValue((float) state.optDouble("rate_user", 0));
        }
        ((SettingsPage) owner.getPage()).setAlertStatus(owner.settings.isAlertStatus());
        owner.loader.release();
    }
}

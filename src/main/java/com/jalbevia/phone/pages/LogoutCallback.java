/*
 * Processes the server's logout reply for SettingsFragment by telling the fragment the outcome
 * and, on a confirmed logout, wiping the local user data.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.SettingsPage;
import com.jalbevia.phone.push2.SuccessResponseParser;
import com.tordaza.page.PrefStore;
import com.tordaza.util.IoUtils;

final class LogoutCallback extends SuccessResponseParser {
    final SettingsFragment owner;

    LogoutCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onFailure2() {
        ((SettingsPage)owner.getPage()).reloadAlertMode();
        // A failed request counts as not logged out, so no local data is removed.
        owner.notifyLogout(false);
    }

    protected void onLogoutResult(Boolean result) {
        owner.notifyLogout(result);
        ((SettingsPage)owner.getPage()).reloadAlertMode();
        // Only a true result deletes the avatar file, the user keys in settings, the log
        // preference store and the accounts.
        if(result) {
            IoUtils.deleteFile(owner.getActivity(), "avatar");
            owner.settings.remove2("userid").remove2("username").remove2("avatar").remove2("cutsom_rate_state").remove2("custom_rate_value");
            PrefStore.forName("log").clear2();
            owner.removeAllAccounts();
        }
    }

    @Override
    protected void onSuccess(Object result) {
        this.onLogoutResult((Boolean) result);
    }
}

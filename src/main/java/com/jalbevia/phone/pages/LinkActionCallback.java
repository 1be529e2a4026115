/*
 * Maps a link action's JSON reply to a Boolean success flag and reacts on behalf of a
 * CustomToolsFragment. Success and failure both reload the tools page and release the request
 * lock; only a true result also reloads the links.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomToolsPage;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectMappingHandler;

class LinkActionCallback extends JsonObjectMappingHandler {
    final CustomToolsFragment owner;

    LinkActionCallback(CustomToolsFragment customToolsFragment) {
        owner = customToolsFragment;
    }

    /**
     * An errorCode of 1 opens the login dialog, but parsing continues, and the success flag is
     * still returned; a missing success key gives false through optBoolean.
     */
    protected Boolean parseResult(JSONObject json) {

        if (json.optInt("errorCode") == 1) {
            LoginDialogHelper.showLoginDialog(owner);
        }

        return json.optBoolean("success");
    }

    /**
     * Even on a failed request the tools page is reloaded before the error toast is shown.
     */
    @Override
    protected void onFailure2() {
        ((CustomToolsPage) owner.getPage()).reloadTools();
        ((CustomToolsPage) owner.getPage()).toastShortRes(R.string.fail_to_connect_server);
        owner.requestLock.release();
    }

    protected void onActionResult(Boolean result) {
        ((CustomToolsPage) owner.getPage()).reloadTools();
        owner.requestLock.release();

        if (result) {
            owner.reloadLinks();
        }
    }

    @Override
    protected void onSuccess(Object result) {
        onActionResult((Boolean) result);
    }

    @Override
    protected Object map(JSONObject json) {
        return parseResult(json);
    }
}

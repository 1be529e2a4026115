/*
 * Handles the getLink response for CustomToolsFragment.reloadLinks. map extracts the data array.
 * onSuccess and onFailure2 update the page while the fragment is active, and both release the
 * fragment's request gate.
 */
package com.jalbevia.phone.pages;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalbevia.phone.chart.CustomToolsPage;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.common.EmptyConstants;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.util.DefaultUtils;

class LinkListCallback extends JsonObjectMappingHandler {
    final CustomToolsFragment owner;

    LinkListCallback(CustomToolsFragment customToolsFragment) {
        owner = customToolsFragment;
    }

    protected JSONArray parseLinks(JSONObject json) {

        // errorCode 1 shows the login dialog, but parsing continues, so the page still receives
        // the data array or an empty one.
        if (json.optInt("errorCode") == 1) {
            LoginDialogHelper.showLoginDialog(owner);
        }

        // Falling back to an empty array means setTools gets no null when data is missing or not
        // an array.
        return DefaultUtils.firstNonNull(json.optJSONArray("data"), EmptyConstants.emptyJsonArray);
    }

    @Override
    protected void onFailure2() {
        if (owner.isActive()) {
            ((CustomToolsPage) owner.getPage()).reloadTools();
            ((CustomToolsPage) owner.getPage()).completeRefresh();
        }

        owner.requestLock.release();
    }

    @Override
    protected void onSuccess(Object result) {
        onLinks((JSONArray) result);
    }

    protected void onLinks(JSONArray result) {
        if (owner.isActive()) {
            ((CustomToolsPage) owner.getPage()).reloadTools();
            ((CustomToolsPage) owner.getPage()).setTools(result);
            ((CustomToolsPage) owner.getPage()).completeRefresh();
        }

        owner.requestLock.release();
    }

    @Override
    protected Object map(JSONObject json) {
        return parseLinks(json);
    }
}

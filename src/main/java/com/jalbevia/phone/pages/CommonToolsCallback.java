/*
 * Handles the JSON reply of a tools request for a CommonToolsFragment. On success it binds the
 * result into the fragment; on failure it shows a connection-error toast on the ToolsFragment
 * page. Both paths release the owner's request lock.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ToolsFragment;
import com.tordaza.http.JsonObjectResponseHandler;

class CommonToolsCallback extends JsonObjectResponseHandler {
    final CommonToolsFragment owner;

    CommonToolsCallback(CommonToolsFragment commonToolsFragment) {
        owner = commonToolsFragment;
    }

    @Override
    protected void onFailure2() {
        ((ToolsFragment) owner.getPage()).toastShortRes(R.string.fail_to_connect_server);
        owner.requestLock.release();
    }

    @Override
    protected void onSuccess(Object result) {
        onToolsLoaded((JSONObject) result);
    }

    protected void onToolsLoaded(JSONObject result) {
        owner.bindTools(result);
        owner.requestLock.release();
    }
}

/*
 * Handles the reply to a trades request from TradesFragment. On success the JSON goes to the
 * DealsFragment page. Success and failure both release the owner's request lock, and a failure
 * shows nothing to the user.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

import com.jalbevia.phone.chart.DealsFragment;
import com.tordaza.http.JsonObjectResponseHandler;

class TradesCallback extends JsonObjectResponseHandler {
    final TradesFragment owner;

    TradesCallback(TradesFragment tradesFragment) {
        owner = tradesFragment;
    }

    @Override
    protected void onFailure2() {
        owner.requestLock.release();
    }

    @Override
    protected void onSuccess(Object result) {
        onTrades((JSONObject) result);
    }

    protected void onTrades(JSONObject result) {
        ((DealsFragment) owner.getPage()).setDeals(result);
        owner.requestLock.release();
    }
}

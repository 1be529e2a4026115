/*
 * Handles the JSON response of a price update for a depth-info fragment: success hands the whole
 * object to the page's updateData. Success and failure both release requestLock.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.DelegateFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class PriceUpdateCallback extends JsonObjectResponseHandler
{

    PriceUpdateCallback(DepthInfoFragment depthinfofragment)
    {
        super();
        owner = depthinfofragment;
    }

    @Override
    protected void onFailure2()
    {
        owner.requestLock.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        applyResponse((JSONObject)obj);
    }

    /**
     * Unlike the mine-info callback, this method updates the page with no activity or null check,
     * then releases the lock.
     */
    protected void applyResponse(JSONObject jsonobject)
    {
        ((DelegateFragment)owner.getPage()).updateData(jsonobject);
        owner.requestLock.release();
    }

    final DepthInfoFragment owner;
}

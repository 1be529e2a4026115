/*
 * Receives an order-book depth reply for a DepthFragment, wraps it and hands it to the chart page.
 * It releases the fragment's loader gate on both failure and success.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.DepthChartFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DepthCallback extends JsonObjectResponseHandler
{

    DepthCallback(DepthFragment depthfragment)
    {
        super();
        owner = depthfragment;
    }

    @Override
    protected void onFailure2()
    {
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleDepth((JSONObject)obj);
    }

    protected void handleDepth(JSONObject jsonobject)
    {
        JSONObject wrapper;
        String data;

        wrapper = new JSONObject();
        try
        {
            // The reply is nested under "return", so the chart receives text of the form
            // {"return": {...}} rather than the bare object.
            wrapper.putOpt("return", jsonobject);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        data = wrapper.toString();

        // If the chart page has not finished loading, the data is stored as pending instead of
        // being drawn now.
        if(((DepthChartFragment)owner.getPage()).isPageLoaded()){
            ((DepthChartFragment)owner.getPage()).loadChartData(data);
        }else{
            ((DepthChartFragment)owner.getPage()).setPendingData(data);
        }

        // Released only after the data has reached the page, so the next depth load cannot start
        // before this one is handed over.
        owner.loader.release();
    }

    final DepthFragment owner;
}

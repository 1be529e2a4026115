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
        JSONObject jsonobject1;
        String s;

        jsonobject1 = new JSONObject();
        try
        {
            jsonobject1.putOpt("return", jsonobject);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        s = jsonobject1.toString();

        if(((DepthChartFragment)owner.getPage()).isPageLoaded()){
            ((DepthChartFragment)owner.getPage()).loadChartData(s);
        }else{
            ((DepthChartFragment)owner.getPage()).setPendingData(s);
        }

        owner.loader.release();
    }

    final DepthFragment owner;
}

/*
 * Handles the JSON response for a mine-info fragment: on success it passes the response's "data"
 * object to the chart page and marks loading finished. Success and failure both release the
 * fragment's loader.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.DigDataFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class MineInfoCallback extends JsonObjectResponseHandler
{

    MineInfoCallback(MineInfoFragment mineinfofragment)
    {
        super();
        owner = mineinfofragment;
    }

    @Override
    protected void onFailure2()
    {
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        handleMineInfo((JSONObject)obj);
    }

    protected void handleMineInfo(JSONObject jsonobject)
    {
        // An inactive fragment gets no page update, yet the loader is still released below.
        if(owner.isActive())
        {
            // A null response skips setData but still calls onLoadFinish.
            if(jsonobject != null)
            {
                JSONObject data = jsonobject.optJSONObject("data");
                ((DigDataFragment)owner.getPage()).setData(data);
            }
            ((DigDataFragment)owner.getPage()).onLoadFinish();
        }
        owner.loader.release();
    }

    final MineInfoFragment owner;
}

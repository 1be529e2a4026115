/*
 * Handles the reply to a news detail request from NewsListFragment. On success it opens the detail
 * screen with the page's cover URL and description, and on failure it shows a connection error.
 * While the owner is active it closes the share dialog in both cases, and it always releases the
 * owner's loader gate.
 */
package com.jalbevia.phone.pages;

import android.content.Intent;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.InfoListFragment;
import com.jalbevia.phone.model.JsonConfig;
import com.tordaza.http.JsonArrayResponseHandler;

import org.json.JSONArray;

class NewsDetailCallback extends JsonArrayResponseHandler
{

    NewsDetailCallback(NewsListFragment newslistfragment)
    {
        super();
        owner = newslistfragment;
    }

    @Override
    protected void onFailure2()
    {
        if(owner.isActive())
        {
            ((InfoListFragment)owner.getPage()).toastShortRes(R.string.fail_to_connect_server);
            ((InfoListFragment)owner.getPage()).dismissShareDialog();
        }
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        openDetail((JSONArray)obj);
    }

    protected void openDetail(JSONArray jsonarray)
    {
        if(owner.isActive())
        {
            Intent intent = new Intent("com.jalbevia.phone.INFORMATION_DETAILS");
            // Only the first element of the reply is stored; an empty array gives null from
            // optJSONObject.
            JsonConfig.setConfig(jsonarray.optJSONObject(0));
            intent.putExtra("url", ((InfoListFragment)owner.getPage()).getCoverUrl());
            intent.putExtra("describe", ((InfoListFragment)owner.getPage()).getDescribe());
            owner.getActivity().startActivity(intent);
            // The slide animation is set right after startActivity so it applies to this
            // transition.
            owner.getActivity().overridePendingTransition(R.anim.slide_in_t_left, R.anim.slide_out_t_left);
            ((InfoListFragment)owner.getPage()).dismissShareDialog();
        }
        // Released even when the owner is inactive, so later list or detail loads are not blocked.
        owner.loader.release();
    }

    final NewsListFragment owner;
}

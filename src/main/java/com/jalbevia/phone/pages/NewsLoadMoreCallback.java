/*
 * Handles a next-page news reply for NewsListFragment. It appends the items to the page, advances
 * the offset by the number received and notifies the list listener. On failure it appends null
 * instead and leaves the offset unchanged. Both paths release the loader gate last.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.InfoListFragment;
import com.tordaza.http.JsonArrayResponseHandler;

import org.json.JSONArray;

class NewsLoadMoreCallback extends JsonArrayResponseHandler
{

    NewsLoadMoreCallback(NewsListFragment newslistfragment)
    {
        super();
        owner = newslistfragment;
    }

    @Override
    protected void onFailure2()
    {
        ((InfoListFragment)owner.getPage()).hideProgress();
        owner.appendNews(null);
        owner.notifyChanged();
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        onLoadedMore((JSONArray)obj);
    }

    protected void onLoadedMore(JSONArray jsonarray)
    {
        owner.appendNews(jsonarray);
        ((InfoListFragment)owner.getPage()).hideProgress();
        NewsListFragment newslistfragment = owner;
        // Example: an offset of 11 and a page of 11 items gives 22 for the next loadMore.
        newslistfragment.offset = newslistfragment.offset + jsonarray.length();
        owner.notifyChanged();
        owner.loader.release();
    }

    final NewsListFragment owner;
}

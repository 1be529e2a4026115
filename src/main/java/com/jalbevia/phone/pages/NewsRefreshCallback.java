/*
 * Handles a first-page news reply for NewsListFragment. It replaces the shown list, stores the
 * reply in news, restarts the offset and updates the new-item count; on failure it shows null
 * instead. Both paths notify the list listener and release the loader gate.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.chart.InfoListFragment;
import com.tordaza.http.JsonArrayResponseHandler;

import org.json.JSONArray;

class NewsRefreshCallback extends JsonArrayResponseHandler
{

    NewsRefreshCallback(NewsListFragment newslistfragment)
    {
        super();
        owner = newslistfragment;
    }

    @Override
    protected void onFailure2()
    {
        ((InfoListFragment)owner.getPage()).hideProgress();
        owner.showNews(null);
        owner.notifyChanged();
        owner.loader.release();
    }

    @Override
    protected void onSuccess(Object obj)
    {
        onRefreshed((JSONArray)obj);
    }

    protected void onRefreshed(JSONArray jsonarray)
    {

        owner.showNews(jsonarray);
        ((InfoListFragment)owner.getPage()).hideProgress();
        owner.news = jsonarray;
        // The offset is reset and then set to the page size; for example, 11 items leave offset at
        // 11, so the next loadMore asks from item 11.
        owner.offset = 0;
        NewsListFragment newslistfragment = owner;
        newslistfragment.offset = newslistfragment.offset + jsonarray.length();
        // Compares this reply's first id with the stored last-seen id, which may show a count and
        // update the stored id.
        owner.notifyNewItems(jsonarray);
        owner.notifyChanged();

        owner.loader.release();
    }

    final NewsListFragment owner;
}

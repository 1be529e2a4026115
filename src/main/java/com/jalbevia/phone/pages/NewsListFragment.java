/*
 * Loads a paged news list of one type into an info-list page, opens news detail on request, and
 * tracks how many items are new since the last visit. A first-page load, a next-page load and a
 * detail load all share the loader gate, so only one of them can be outstanding at a time, and
 * their callbacks release it. The refresh callback sets offset to the size of the first page, and
 * load-more adds each page's size, so loadMore asks for the items after those already shown. The
 * newest item id is stored per type in settings, and the difference between it and the stored id
 * is shown as the new-item count.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.InfoListFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.util.JsonUtils;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends BaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private int newsType;
    OneShotGate loader = new OneShotGate();
    /**
     * Number of items loaded so far; written by NewsRefreshCallback and NewsLoadMoreCallback and
     * sent as "no" by loadMore.
     */
    int offset = 0;
    private int pageSize = 11;
    private NewsChangeListener listener = null;
    /**
     * Last first-page result, set by NewsRefreshCallback; null until a refresh succeeds.
     */
    JSONArray news = null;

    public NewsListFragment()
    {
        newsType = 7;
    }

    final void notifyChanged()
    {
        if(listener != null)
            listener.onNewsLoadEnd();
    }

    private void saveLastId(long id)
    {
        // Only types 7 and 5 have a stored id; for any other type nothing is saved.
        if(newsType == 7)
            SettingsProvider.getSettings().setIndustryNews(id);
        else
        if(newsType == 5)
            SettingsProvider.getSettings().setAtcNewId(id);
    }

    private void loadDetail(String id)
    {
        if(!loader.tryAcquire())
            return;
        else{
            ((InfoListFragment)getPage()).showLoading();

            PushIdBinder.post("http://api.coinquote.example/news/detail",
                    RequestParams.userLanParams().add("id", id), new NewsDetailCallback(this));
        }
    }

    void showNews(JSONArray jsonarray)
    {
        ((InfoListFragment)getPage()).setInfoList(jsonarray);
    }
    void appendNews(JSONArray jsonarray)
    {
        ((InfoListFragment)getPage()).appendInfoList(jsonarray);
    }

    // Shows how many items are newer than the last seen id and remembers the newest one.
    void notifyNewItems(JSONArray jsonarray)
    {
        List list = JsonUtils.toList(jsonarray);
        if(list.size() > 0)
        {
            JSONObject jsonobject = (JSONObject)list.get(0);
            long newestId = jsonobject.optLong("id");
            long lastSeenId;
            // Any type other than 7 reads the id stored for type 5.
            if(newsType == 7)
                lastSeenId = SettingsProvider.getSettings().getIndustryNews();
            else
                lastSeenId = SettingsProvider.getSettings().getAtcNewId();
            // -1 means no id is stored yet, so the newest id is saved without showing a count.
            if(lastSeenId != -1L)
            {
                // The count is the id difference, not the number of items: a last seen id of 100
                // and a newest id of 107 show 7 and store 107.
                if(newestId > lastSeenId)
                {
                    ((InfoListFragment)getPage()).showNewInfoCount(newestId - lastSeenId);
                    saveLastId(newestId);
                }
            } else
            {
                saveLastId(newestId);
            }
        }
    }

    public void loadNews()
    {
        if(!loader.tryAcquire()){
            return;
        }
        else {
            JsonRequestParams params = RequestParams.userLanParams();
            // A refresh always starts from item 0, whereas loadMore starts at offset.
            params.add("no", Integer.valueOf(0));
            params.add("counts", Integer.valueOf(pageSize));
            params.add("type", Integer.valueOf(newsType));
            PushIdBinder.post("http://api.coinquote.example/news/newslist", params, new NewsRefreshCallback(this));
        }

    }

    @Override
    public void onPageEvent(int event, Object data)
    {
        super.onPageEvent(event, data);

        switch (event) {
            case 128:
                loadNews();
                break;

            case 129:
                loadMore();
                break;

            case 192:
                // Event 192 carries the news id as a String.
                loadDetail((String)data);
                break;

        }
    }

    public void setListener(NewsChangeListener newschangelistener)
    {
        if(newschangelistener != null)
            listener = newschangelistener;
    }

    protected void onViewBound(InfoListFragment infolistfragment)
    {
        super.onPageReady(infolistfragment);
        // Only type 7 loads automatically when bound, and only while no items are held; other
        // types wait for event 128 or a loadNews call.
        if(newsType == 7 && (news == null || news.length() == 0))
            loadNews();
        // news is still null while the first request is in flight, so the progress view stays
        // until a refresh succeeds.
        if(news != null)
            ((InfoListFragment)getPage()).hideProgress();
        else
            ((InfoListFragment)getPage()).showProgress();
    }

    @Override
    protected void onPageReady(Page page)
    {
        onViewBound((InfoListFragment)page);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_information_list;
    }

    public void setNewsType(int i)
    {
        newsType = i;
    }

    @Override
    protected Class getPageClass()
    {
        return InfoListFragment.class;
    }

    public void loadMore()
    {
        if(!loader.tryAcquire())
            return;

        JsonRequestParams params = RequestParams.userLanParams();
        params.add("no", Integer.valueOf(offset));
        params.add("counts", Integer.valueOf(pageSize));
        params.add("type", Integer.valueOf(newsType));
        PushIdBinder.post("http://api.coinquote.example/news/newslist", params, new NewsLoadMoreCallback(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        // Only the info_pic_mode setting affects this page, and it asks the page to redraw.
        if(key.equals("info_pic_mode"))
            ((InfoListFragment)getPage()).onDataChanged();
    }

    @Override
    public void onResume()
    {
        // The settings listener is active only between onResume and onPause.
        SettingsProvider.getSettings().registerListener(this);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        SettingsProvider.getSettings().unregisterListener(this);
        super.onPause();
    }
}

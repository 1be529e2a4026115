/*
 * News search dialog that posts keyword searches and detail lookups and hands the results to a
 * SearchPage. Each search asks for 11 items. A new keyword or a refresh resets pageNo to 0 and
 * goes through searchFirstPage with ListRefreshCallback, which uses showResults to replace the
 * list. Load-more goes through search with the current pageNo and ListLoadCallback, which uses
 * showMoreResults to append. Every request first needs loading.tryAcquire(), so searches and
 * detail loads share one gate.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SearchPage;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;

import org.json.JSONArray;

public class SearchInfoPage extends SingleInstanceDialog {

    OneShotGate loading = new OneShotGate();

    /**
     * Page number that search sends for further pages; events 193 and 128 reset it to 0.
     */
    int pageNo = 0;

    /**
     * Saved from event 193 so that refresh (128) and load-more (129) reuse it; it stays null
     * before the first search.
     */
    private String keyword = null;

    private void search(String keyword){
    	if (loading.tryAcquire()) {
            ((SearchPage)this.getPage()).hideNoResult();
            PushIdBinder.post("http://api.pricewatch.example/news/search",
            	RequestParams.userLanParams()
            		.add("no", pageNo)
            		.add("counts", 11)
            		.add("k", keyword)
            	, new ListLoadCallback(this));
        }
    }

    void showMoreResults(JSONArray searchResults){
    	((SearchPage)this.getPage()).appendSearchResults(searchResults);
    }

    private void searchFirstPage(String keyword){
    	if (loading.tryAcquire()) {
            ((SearchPage)this.getPage()).hideNoResult();
            PushIdBinder.post("http://api.pricewatch.example/news/search",
            		RequestParams.userLanParams()
                	.add("no", 0)
                	.add("counts", 11)
                	.add("k", keyword)
    			, new ListRefreshCallback(this));
        }
    }

    void showResults(JSONArray searchResults){
    	((SearchPage)this.getPage()).showSearchResults(searchResults);
    }

    /**
     * Looks up one article by its news id, with DetailCallback as the handler. It shares the
     * loading gate with searches, so no request is sent if tryAcquire fails.
     */
    private void loadDetail(String newsID){
    	if (loading.tryAcquire()) {
            PushIdBinder.post("http://api.pricewatch.example/news/detail",
            		RequestParams.userLanParams()
            	.add("id", newsID)
    			, new DetailCallback(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_search_info;
    }

    @Override
    protected Class getPageClass() {
        return SearchPage.class;
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
    	switch(pageEvent){
    	case 48:
            this.dismiss();
            break;
    	case 192:
    		loadDetail((String)eventData);
    		break;
    	case 193:
    		keyword = (String)eventData;
    		this.pageNo = 0;
    		searchFirstPage(keyword);
    		break;
    	case 128:
    		this.pageNo = 0;
    		searchFirstPage(keyword);
    		break;
    	case 129:
    		search(keyword);
    		break;
    	}
    }
}

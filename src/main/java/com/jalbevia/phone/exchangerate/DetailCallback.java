/*
 * Handles the JSON response of a detail request for SearchInfoPage. Success opens the detail on
 * the SearchPage, and failure shows a connection-failure toast. Both paths release the page's
 * loading indicator.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.SearchPage;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class DetailCallback extends JsonObjectResponseHandler {

    final SearchInfoPage page;

    DetailCallback(SearchInfoPage page) {
        this.page = page;
    }

    @Override
    protected void onFailure2() {
    	((SearchPage)this.page.getPage()).toastShortRes(R.string.fail_to_connect_server);
        page.loading.release();
    }

    @Override
    protected void onSuccess(Object data) {
        // The response data is cast to JSONObject, so a response of any other type throws here.
        showDetail((JSONObject) data);
    }

    protected void showDetail(JSONObject details){
    	((SearchPage)this.page.getPage()).openInfoDetail(details);
    	page.loading.release();
    }
}

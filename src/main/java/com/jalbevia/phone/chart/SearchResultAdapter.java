/*
 * Item adapter for SearchPage whose item list is filled elsewhere; every row view is built by a
 * SearchResultItemRenderer that holds this adapter as its source.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class SearchResultAdapter extends ItemAdapter {

    final SearchPage page;
    private ItemPage itemRenderer = new SearchResultItemRenderer(this);

    SearchResultAdapter(SearchPage page) {
        this.page = page;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemRenderer.getView(position, convertView, parent);
    }

}

/*
 * Lists RingingMode items for RingingModePage, which supplies the items; each row view is produced
 * by a RingingModeItemRenderer that holds this adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class RingingModeAdapter extends ItemAdapter {

    final RingingModePage page;
    private final ItemPage itemRenderer = new RingingModeItemRenderer(this);

    RingingModeAdapter(RingingModePage page) {
        this.page = page;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemRenderer.getView(position, convertView, parent);
    }

}

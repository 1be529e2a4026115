/*
 * Serves as the list adapter for the deals fragment and delegates each row's view to one
 * DealItemRenderer created with this adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class DealsAdapter extends ItemAdapter
{

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return itemView.getView(i, view, viewgroup);
    }

    final DealsFragment owner;
    private ItemPage itemView;

    DealsAdapter(DealsFragment dealsfragment)
    {
        super();
        owner = dealsfragment;
        // A single renderer instance is shared by every position passed to getView.
        itemView = new DealItemRenderer(this);
    }
}

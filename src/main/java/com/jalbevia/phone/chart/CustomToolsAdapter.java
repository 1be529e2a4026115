/*
 * Serves as the list adapter for the custom tools page and hands every getView call to one
 * CustomToolsItem renderer built in the constructor.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class CustomToolsAdapter extends ItemAdapter
{

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return itemView.getView(i, view, viewgroup);
    }

    final CustomToolsPage owner;
    private ItemPage itemView;

    CustomToolsAdapter(CustomToolsPage customtoolsfragment)
    {
        super();
        owner = customtoolsfragment;
        // The renderer is given this adapter, so one instance serves every row position.
        itemView = new CustomToolsItem(this);
    }
}

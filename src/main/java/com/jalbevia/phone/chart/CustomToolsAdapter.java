package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.adapter.ListDataAdapter;

class CustomToolsAdapter extends ListDataAdapter
{

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return itemView.getView(i, view, viewgroup);
    }

    final CustomToolsFragment owner;
    private ItemPage itemView;

    CustomToolsAdapter(CustomToolsFragment customtoolsfragment)
    {
        super();
        owner = customtoolsfragment;
        itemView = new CustomToolsItem(this);
    }
}

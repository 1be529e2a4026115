package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.adapter.ListDataAdapter;

class PlatformAdapter2 extends ListDataAdapter
{

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        return itemView.getView(i, view, viewgroup);
    }

    final PlatformSelectFragment parent;
    private ItemPage itemView;

    PlatformAdapter2(PlatformSelectFragment platformselectfragment)
    {
        super();
        parent = platformselectfragment;
        itemView = new PlatformItemView(this);
    }
}

/*
 * List adapter for PlatformSelectFragment. Every row is produced by one PlatformItemView created
 * with the adapter, so the rows read their data back through this adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class PlatformSelectAdapter extends ItemAdapter
{

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // All positions go through the single itemView, which reads the item for position i from
        // this adapter.
        return itemView.getView(i, view, viewgroup);
    }

    final PlatformSelectFragment parent;
    private ItemPage itemView;

    PlatformSelectAdapter(PlatformSelectFragment platformselectfragment)
    {
        super();
        parent = platformselectfragment;
        itemView = new PlatformItemView(this);
    }
}

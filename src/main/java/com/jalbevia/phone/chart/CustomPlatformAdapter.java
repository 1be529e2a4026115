/*
 * Turns list positions into views by handing each getView call to a CustomPlatformItemBinder built
 * with this adapter, while keeping the owning CustomPlatformListPage in a package-visible field.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class CustomPlatformAdapter extends ItemAdapter
{
    /**
     * This initializer runs before the constructor body, so listPage is still null while the
     * binder is being constructed.
     */
    private ItemPage itemBinder = new CustomPlatformItemBinder(this);
    final CustomPlatformListPage listPage;

    CustomPlatformAdapter(CustomPlatformListPage listPage)
    {
        this.listPage = listPage;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        return itemBinder.getView(i, view, viewGroup);
    }
}

/*
 * Hosts the chart package's PlatformSelectFragment page and passes lists straight through:
 * setItems gives the page its platforms, and getItems returns the page's selected items.
 */
package com.jalbevia.phone.pages;

import java.util.List;

import com.jalbevia.phone.R;
import com.tordaza.page.BaseFragment;

public class PlatformSelectFragment extends BaseFragment {
    public List getItems() {
        return ((com.jalbevia.phone.chart.PlatformSelectFragment) getPage()).getSelectedItems();
    }

    public void setItems(List list) {
        ((com.jalbevia.phone.chart.PlatformSelectFragment) getPage()).setPlatforms(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_platform_list;
    }

    @Override
    protected Class getPageClass() {
        return com.jalbevia.phone.chart.PlatformSelectFragment.class;
    }
}

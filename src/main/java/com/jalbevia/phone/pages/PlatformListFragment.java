/*
 * Fragment wrapper that forwards platform selection and the platform list to its inner page. That
 * page shares this class's simple name, so it is always referenced by its fully qualified chart
 * package name.
 */
package com.jalbevia.phone.pages;

import java.util.List;

import com.jalbevia.phone.R;
import com.tordaza.page.BaseFragment;

public class PlatformListFragment extends BaseFragment {
    public String getSelectedPlatform() {
        return ((com.jalbevia.phone.chart.PlatformListFragment) getPage()).getSelectedPlatform();
    }

    /**
     * Selection is applied through the inner page's setTabType, while reading uses
     * getSelectedPlatform.
     */
    public void setSelectedPlatform(String platform) {
        ((com.jalbevia.phone.chart.PlatformListFragment) getPage()).setTabType(platform);
    }

    public void setPlatformList(List list) {
        ((com.jalbevia.phone.chart.PlatformListFragment) getPage()).setPlatforms(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_platform_list;
    }

    @Override
    protected Class getPageClass() {
        return com.jalbevia.phone.chart.PlatformListFragment.class;
    }
}

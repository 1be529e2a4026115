package com.jalbevia.phone.pages;

import java.util.List;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.PlatformListPage;
import com.tordaza.page.BaseFragment;

public class PlatformListFragment extends BaseFragment {
    public String getSelectedPlatform() {
        return ((PlatformListPage) getPage()).onDataChanged();
    }

    public void setSelectedPlatform(String platform) {
        ((PlatformListPage) getPage()).setTabType(platform);
    }

    public void setPlatformList(List list) {
        ((PlatformListPage) getPage()).setPlatforms(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_platform_list;
    }

    @Override
    protected Class getPageClass() {
        return PlatformListPage.class;
    }
}

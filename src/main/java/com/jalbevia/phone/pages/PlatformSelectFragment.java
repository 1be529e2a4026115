package com.jalbevia.phone.pages;

import java.util.List;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.PlatformSelectPage;
import com.tordaza.page.BaseFragment;

public class PlatformSelectFragment extends BaseFragment {
    public List getItems() {
        return ((PlatformSelectPage) getPage()).onDataChanged();
    }

    public void setItems(List list) {
        ((PlatformSelectPage) getPage()).setPlatforms(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_platform_list;
    }

    @Override
    protected Class getPageClass() {
        return PlatformSelectPage.class;
    }
}

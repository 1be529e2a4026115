package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.PlatformSelectTabsPage;
import com.jalbevia.phone.settings.SettingsProvider;

import org.json.JSONArray;

public class CustomPlatformManagePage extends AnimatedPage {

    private JSONArray platforms = null;

    @Override
    protected int getLayoutId() {
        return R.layout.page_custom_platform_manage;
    }


    @Override
    protected Class getPageClass() {
        return PlatformSelectTabsPage.class;
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
        super.onPageEvent(pageEvent, eventData);
        switch (pageEvent) {
            case 235:
                SettingsProvider.getSettings().setPriceFloatPlat((String) eventData);
                a();
                break;
            case 236:
                SettingsProvider.getSettings().setPriceNotificationPlatZh(((PlatformSelectTabsPage) getPage()).onLoadFinish());
                SettingsProvider.getSettings().setPriceNotificationPlat((String) eventData);
                a();
                break;
        }
    }

    protected void initView(PlatformSelectTabsPage page) {
        page.setPlatforms(platforms);
    }

    public void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
    }

    public void selectPlatform(int defaultIndex) {
        ((PlatformSelectTabsPage) getPage()).setPlatformMode(defaultIndex);
    }
}

/*
 * Slide-in page that shows a PlatformSelectTabsPage with a list of platforms and saves the user's
 * choice to settings. setPlatforms only stores the list, and onPageReady hands it to the page, so
 * it must be called before the page is ready to have any effect. Event 235 saves the price-float
 * platform. Event 236 saves the page's platform names and then the notification platform. Both
 * events then dismiss the page.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.PlatformSelectTabsPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

import org.json.JSONArray;

public class CustomPlatformManagePage extends AnimatedPage {

    /**
     * Stays null until setPlatforms is called, and is passed to the page as is.
     */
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
        // The superclass sees every event first, including codes not matched below.
        super.onPageEvent(pageEvent, eventData);
        switch (pageEvent) {
            case 235:
                SettingsProvider.getSettings().setPriceFloatPlat((String) eventData);
                dismiss();
                break;
            case 236:
                // The names are read from the page before the platform id from eventData is
                // stored.
                SettingsProvider.getSettings().setPriceNotificationPlatZh(((PlatformSelectTabsPage) getPage()).getPlatformNames());
                SettingsProvider.getSettings().setPriceNotificationPlat((String) eventData);
                dismiss();
                break;
        }
    }

    protected void initView(PlatformSelectTabsPage page) {
        page.setPlatforms(platforms);
    }

    @Override
    protected void onPageReady(Page page) {
        initView((PlatformSelectTabsPage) page);
    }

    public void setPlatforms(JSONArray platforms) {
        this.platforms = platforms;
    }

    /**
     * Casts the current page, so call this only after the page has been created.
     */
    public void selectPlatform(int defaultIndex) {
        ((PlatformSelectTabsPage) getPage()).setPlatformMode(defaultIndex);
    }
}

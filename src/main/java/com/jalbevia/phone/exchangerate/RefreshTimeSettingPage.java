/*
 * Refresh-interval picker: the RefreshDurationPage starts from the stored refresh time, and
 * choosing a value (event 35) saves it, updates the float window interval and closes the dialog.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.RefreshDurationPage;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

public class RefreshTimeSettingPage extends AnimatedPage {

    @Override
    protected int getLayoutId() {
        return R.layout.page_refresh_time_setting;
    }


    @Override
    protected Class getPageClass() {
        return RefreshDurationPage.class;
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
        super.onPageEvent(pageEvent, eventData);
        if (pageEvent == 35) {
            // The same Integer is written both as the refresh time and as the
            // economize-network-flow setting. FloatWindowManager.updateInterval runs only after
            // both writes, and the dialog is dismissed last.
            SettingsProvider.getSettings().setRefreshTime((Integer) eventData);
            SettingsProvider.getSettings().setEconomizeNetworkFlow((Integer) eventData);
            FloatWindowManager.updateInterval();
            dismiss();
        }
    }

    protected void initView(RefreshDurationPage page) {
        page.setRefreshDuration(SettingsProvider.getSettings().getRefreshTime());
    }

    @Override
    protected void onPageReady(Page page) {
        initView((RefreshDurationPage) page);
    }
}

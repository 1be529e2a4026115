/*
 * Slide-in page that shows a RingingModePage preset to the saved ringing mode. On page event 38 it
 * stores the Integer that the event carries as the new ringing mode and dismisses.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.RingingModePage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

public class RingingModeSettingPage extends AnimatedPage {

    @Override
    protected int getLayoutId() {
        return R.layout.page_ringing_mode_setting;
    }


    @Override
    protected Class getPageClass() {
        return RingingModePage.class;
    }

    @Override
    public void onPageEvent(int pageEvent, Object eventData) {
        // The superclass sees every event; only code 38 is handled here, and any other code leaves
        // the page open.
        super.onPageEvent(pageEvent, eventData);
        if (pageEvent == 38) {
            // For code 38, eventData must be an Integer, because unboxing a null would throw.
            SettingsProvider.getSettings().setRingingMode((Integer) eventData);
            dismiss();
        }
    }

    protected void initView(RingingModePage page) {
        page.setMode(SettingsProvider.getSettings().getRingingMode());
    }

    @Override
    protected void onPageReady(Page page) {
        initView((RingingModePage) page);
    }
}

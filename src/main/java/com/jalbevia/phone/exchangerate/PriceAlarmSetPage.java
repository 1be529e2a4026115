/*
 * Price-alarm setup dialog that hosts an AlarmSettingFragment, shows its coin title once the page
 * is ready, and forwards any non-null arguments to that fragment.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.AlarmSettingFragment;
import com.tordaza.page.Page;

public class PriceAlarmSetPage extends AnimatedPage {

    @Override
    protected int getLayoutId() {
        return R.layout.page_price_alarm_set;
    }


    @Override
    protected Class getPageClass() {
        return AlarmSettingFragment.class;
    }

    protected void onViewReady(AlarmSettingFragment page) {
        page.showCoinTitle();
    }

    @Override
    protected void onPageReady(Page page) {
        onViewReady((AlarmSettingFragment) page);
    }

    @Override
    public void setArguments(Bundle initialState) {
        super.setArguments(initialState);
        // getPage() is cast and used right away, so the fragment must already exist when non-null
        // arguments are set; null arguments are only stored.
        if (initialState != null) {
            ((AlarmSettingFragment) getPage()).setArgs(initialState);
        }
    }
}

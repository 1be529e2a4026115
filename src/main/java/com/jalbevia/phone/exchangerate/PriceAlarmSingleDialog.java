/*
 * Slide-in page that hosts a SinglePriceAlarmPage inside a TitleBarPage's container. Arguments
 * given through setArguments are kept and passed to the inner page when the outer page is ready. A
 * null bundle leaves the empty default bundle in place.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.TitleBarPage;
import com.jalbevia.phone.pages.SinglePriceAlarmPage;
import com.tordaza.page.Page;

public class PriceAlarmSingleDialog extends AnimatedPage {

    /**
     * Created along with the dialog, so each instance places its own inner page.
     */
    private SinglePriceAlarmPage chartFragment = new SinglePriceAlarmPage();
    private Bundle arguments = new Bundle();

    @Override
    protected int getLayoutId() {
        return R.layout.page_price_alarm_single_dialog;
    }

    @Override
    protected Class getPageClass() {
        return TitleBarPage.class;
    }

    protected void initView(TitleBarPage page) {
        // Runs the superclass's onPageReady before the inner page is added.
        super.onPageReady(page);
        chartFragment.setArgs(arguments);
        chartFragment.setVisible(true);
        ((TitleBarPage) getPage()).replaceFragment(R.id.page_container, chartFragment);
    }

    @Override
    protected void onPageReady(Page page) {
        initView((TitleBarPage) page);
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // The superclass still receives null, and only the copy meant for the inner page keeps the
        // default.
        if(arguments != null) {
            this.arguments = arguments;
        }
    }
}

/*
 * Page wrapper whose inner page is a DelegateCountFragment. Once that page is ready, it preselects
 * the delegate count stored in settings.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DelegateCountFragment;
import com.jalbevia.phone.exchangerate.AnimatedPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

public class DelegateCountSetFragment extends AnimatedPage {

    @Override
    protected int getLayoutId() {
        return R.layout.page_delegate_count_set;
    }

    @Override
    protected Class getPageClass() {
        return DelegateCountFragment.class;
    }

    @Override
    public void onPageEvent(int event, Object args) {

        super.onPageEvent(event, args);

    }

    /**
     * Typed overload reached from the generic onPageReady below; it calls super before applying
     * the stored selection.
     */
    protected void onPageReady(final DelegateCountFragment page) {
        super.onPageReady(page);

        page.setSelected(SettingsProvider.getSettings().getDelegateCount());
    }

    /**
     * The cast is unchecked, so the page built from getPageClass must be a DelegateCountFragment.
     */
    @Override
    protected void onPageReady(Page page) {
        onPageReady((DelegateCountFragment) page);
    }
}

/*
 * Transition screen for a theme switch: the generic onPageReady casts the page to DealPageFragment
 * and hands it to the typed overload, which runs base handling and then finishes.
 */
package com.jalbevia.phone;

import com.jalbevia.phone.chart.DealPageFragment;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

/**
 * 切换主题时启动的过渡Activity，页面就绪后立即关闭
 */
public class DelayThemeChangeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.page_delay_theme_change;
    }

    @Override
    protected Class getPageClass() {
        return DealPageFragment.class;
    }

    protected void onPageReady(DealPageFragment page) {
        super.onPageReady(page);
        finish();
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((DealPageFragment) page);
    }
}

/*
 * Hosts the four main tabs (quotation, tools, info and settings) in a ViewPager driven by a
 * TabNavigator. onPrepare themes the tab bar, builds a MainTabHelper navigator, registers the tabs
 * with swiping off and supplies a factory built over the pages map. initPager then looks up the
 * pager and attaches the selection listener. handleAction switches to the quotation or settings
 * tab for two action strings and saves that tab index in settings.
 */
package com.jalbevia.phone.chart;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.InformationFragment;
import com.jalbevia.phone.pages.QuotationPage;
import com.jalbevia.phone.pages.SettingsFragment;
import com.jalbevia.phone.pages.ToolsFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;
import ui.kit.navigation.tab.PageFactory;
import ui.kit.navigation.tab.TabNavigator;
import app.theme.ThemedView;

public class NavigationFragment extends Page {
    /**
     * Maps each tab view id to its pager position, 0 to 3, in the same order the tabs are added in
     * onPrepare.
     */
    SparseIntArray tabIndexes = createTabIndexes();
    /**
     * Rebuilt by createPages with one page per tab id. The NavPageFactory it returns receives this
     * fragment, which holds the map.
     */
    SparseArray pages = new SparseArray<>();
    ThemedView themeResolver;
    private TabNavigator navigator;
    private ViewPager pager;

    private void setCurrentTab(int tabIndex) {
        // The index is saved before the pager check, so the choice is persisted even if the pager
        // is not set up yet.
        SettingsProvider.getSettings().setRootNav(tabIndex);
        if (pager != null) {
            pager.setCurrentItem(tabIndex, false);
        }
    }

    private void initPager() {
        pager = (ViewPager) getView2(R.id.viewpager);
        // Keeps three pages on each side of the current one, so with four tabs no page is torn
        // down when switching.
        pager.setOffscreenPageLimit(3);
        // Needs navigator, so this must run after onPrepare has built it. Otherwise it throws
        // NullPointerException.
        navigator.setTabSelectListener(new TabSelectListener(this));
    }

    private SparseIntArray createTabIndexes() {
        SparseIntArray tabs = new SparseIntArray();
        tabs.put(R.id.nav_quotation, 0);
        tabs.put(R.id.nav_tools, 1);
        tabs.put(R.id.nav_info, 2);
        tabs.put(R.id.nav_settings, 3);
        return tabs;
    }

    private PageFactory createPages() {
        pages = new SparseArray<>();
        pages.put(R.id.nav_quotation, new QuotationPage());
        pages.put(R.id.nav_tools, new ToolsFragment());
        pages.put(R.id.nav_info, new InformationFragment());
        pages.put(R.id.nav_settings, new SettingsFragment());
        return new NavPageFactory(this);
    }

    public void toastExitConfirm() {
        toastShortRes(R.string.msg_exit_confirm);
    }

    public void handleAction(String action) {
        // An empty action, or a call before onPrepare creates the navigator, is ignored.
        // Unrecognised actions also do nothing.
        if (TextUtils.isEmpty(action) || navigator == null)
            return;
        if (action.equals("com.jalbevia.phone.MAIN")) {
            // The navigator tab and the pager index are both set, with the index matching
            // tabIndexes.
            navigator.selectTab(R.id.nav_quotation);
            setCurrentTab(0);
        } else if (action.equals("com.jalbevia.phone.SETTING")) {
            navigator.selectTab(R.id.nav_settings);
            setCurrentTab(3);
        }
    }

    @Override
    protected void onPrepare() {
        themeResolver = new ThemedView(getRootView());
        themeResolver.applyThemedBackgroundById(android.R.id.tabs,
                R.drawable.bg_global_nav_container,
                "global_nav_highlight");
        navigator = new MainTabHelper(this,
                getContext(),
                getViewPager(R.id.viewpager),
                getFragmentManager(),
                (FragmentTabHost) getView2(android.R.id.tabhost));
        navigator.addTab(R.id.nav_quotation, R.string.nav_quotation, R.drawable.ic_quotation)
                .addTab(R.id.nav_tools, R.string.nav_tools, R.drawable.ic_tools)
                .addTab(R.id.nav_info, R.string.nav_info, R.drawable.ic_info)
                .addTab(R.id.nav_settings, R.string.nav_settings, R.drawable.ic_settings)
                .setSwipeEnabled(false)
                .setPageFactory(createPages());
        initPager();
    }
}

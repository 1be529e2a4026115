/*
 * Keeps a FragmentTabHost and a ViewPager in step: tab changes move the pager without animation
 * and notify the listener, page changes select the matching tab, and a touch listener can block
 * swiping. tabIds holds ids in addTab order, so a tab index and a pager position share one number.
 * Add all tabs before setPageFactory; the pager takes its count from tabIds and is not told of
 * later additions.
 */
package ui.kit.navigation.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

import ui.kit.navigation.listener.OnTabSelectListener;

/**
 * Tab bar (FragmentTabHost) over a ViewPager whose pages come from a PageFactory, keyed by tab id.
 */
public abstract class TabNavigator implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, View.OnTouchListener {
    private final Context context;
    private final ViewPager pager;
    private final FragmentManager fragmentManager;
    private final FragmentTabHost tabHost;
    private final List<Integer> tabIds = new ArrayList<Integer>();
    private PageFactory pageFactory;
    private OnTabSelectListener tabSelectListener;
    private boolean swipeEnabled = true;

    public TabNavigator(Context context, ViewPager pager, FragmentManager fragmentManager, FragmentTabHost tabHost, int tabContentId) {
        this.context = context;
        this.pager = pager;
        this.fragmentManager = fragmentManager;
        this.tabHost = tabHost;
        tabHost.setup(context, fragmentManager, tabContentId);
        tabHost.setOnTabChangedListener(this);
        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(this);
    }

    protected abstract View createTabView(int tabId, int labelId, int iconId);

    protected boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    protected Context getContext() {
        return context;
    }

    public TabNavigator addTab(int tabId, int labelId, int iconId) {
        tabIds.add(tabId);
        // Each tab's host fragment is a plain empty Fragment, since the pager shows the real page;
        // the tag is the id as text so onTabChanged can parse it back.
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(tabId)).setIndicator(createTabView(tabId, labelId, iconId)), Fragment.class, null);
        return this;
    }

    public TabNavigator setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        return this;
    }

    public TabNavigator setPageFactory(PageFactory factory) {
        pageFactory = factory;
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Position maps to a tab id through tabIds, e.g. position 1 asks the factory for
                // the page of the second tab added.
                return pageFactory.getPage(tabIds.get(position));
            }

            @Override
            public int getCount() {
                return tabIds.size();
            }
        });
        return this;
    }

    public TabNavigator setTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
        return this;
    }

    public void selectTab(int tabId) {
        tabHost.setCurrentTabByTag(String.valueOf(tabId));
        // An id never added gives index -1, which ViewPager treats as page 0.
        pager.setCurrentItem(tabIds.indexOf(tabId), false);
    }

    @Override
    public void onTabChanged(String tag) {
        int tabId = Integer.parseInt(tag);
        pager.setCurrentItem(tabIds.indexOf(tabId), false);
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(tabId);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Setting the tab fires onTabChanged when the tab differs, which sets the pager to the
        // page already shown, so swipes also reach the tab select listener.
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When swiping is off, returning true consumes the touches that reach the pager itself, so
        // its own onTouchEvent never sees them; subclasses may override isSwipeEnabled.
        return !isSwipeEnabled();
    }
}

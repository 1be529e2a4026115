/*
 * Runs the main navigation tabs on top of a pager and tab host. It turns on swiping between pages
 * and builds each tab's view from a shared layout, setting the tab label and an icon drawable
 * resolved through the owner's theme resolver.
 */
package com.jalbevia.phone.chart;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.phone.R;
import ui.kit.navigation.tab.TabNavigator;
import app.drawable.DrawableUtils;

class MainTabHelper extends TabNavigator {
    final NavigationFragment owner;

    public MainTabHelper(NavigationFragment owner, Context context, ViewPager pager, android.support.v4.app.FragmentManager fragmentManager, FragmentTabHost tabHost) {
        // Tab content goes into the platform's standard tabcontent container id.
        super(context, pager, fragmentManager, tabHost, android.R.id.tabcontent);
        this.owner = owner;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View createTabView(int tabId, int labelId, int iconId) {
        View view = View.inflate(getContext(), R.layout.item_nav_main, null);
        TextView navMain = (TextView) view.findViewById(R.id.nav_global);
        // If the inflated layout lacks the label view, the tab view is returned without a label or
        // icon instead of failing.
        if (navMain != null) {
            navMain.setText(labelId);
            DrawableUtils.setCompoundDrawablesByFlags(navMain, 2, owner.themeResolver.getThemeResolver().getDrawableFor(iconId, "ic_state_selector"));
        }
        return view;
    }
}

/*
 * Reacts to tab selection by saving the tab's mapped index as the root navigation setting, looked
 * up in the owner's tabIndexes with 0 as the second argument. When the settings tab is chosen, it
 * also tells that page to refresh its view.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.SettingsFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import ui.kit.navigation.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener {
    final NavigationFragment owner;

    TabSelectListener(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(int tabId) {
        SettingsProvider.getSettings().setRootNav(owner.tabIndexes.get(tabId, 0));
        if (tabId == R.id.nav_settings) {
            ((SettingsFragment) owner.pages.get(R.id.nav_settings)).refreshView();
        }
    }
}

/*
 * Supplies tab pages by looking up the owner's page collection with the requested position and
 * casting the result to a fragment.
 */
package com.jalbevia.phone.chart;

import android.support.v4.app.Fragment;

import ui.kit.navigation.tab.PageFactory;

class NavPageFactory implements PageFactory {
    final NavigationFragment owner;

    NavPageFactory(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    public Fragment getPage(int position) {
        return (Fragment) owner.pages.get(position);
    }
}

/*
 * Adapts a list of display modes for a list view, handing each row's view to a renderer that is
 * built with this adapter and so holds a reference to it.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class DisplayModeAdapter extends ItemAdapter {
    final DisplayModeFragment owner;
    /**
     * Field initialisers run before the constructor body, so owner is still null while this
     * renderer is being constructed.
     */
    private final ItemPage renderer = new DisplayModeItemRenderer(this);

    DisplayModeAdapter(DisplayModeFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        return renderer.getView(position, view, container);
    }
}

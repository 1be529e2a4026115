/*
 * Supplies history message rows to a list, passing each row's view creation to a renderer built
 * with this adapter, and keeps a package-visible reference to the owning fragment.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class HistoryMessageAdapter extends ItemAdapter {
    final HistoryMessageFragment owner;
    /**
     * Set before the constructor body runs, so owner is still null while this renderer is
     * constructed.
     */
    private ItemPage renderer = new HistoryMessageItemRenderer(this);

    HistoryMessageAdapter(HistoryMessageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public View getView(int position, View target, ViewGroup container) {
        return renderer.getView(position, target, container);
    }
}

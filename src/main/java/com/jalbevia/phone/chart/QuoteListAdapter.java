/*
 * Supplies list rows for a QuoteListFragment by delegating every getView call to one
 * QuoteItemRenderer built with this adapter.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.tordaza.page.ItemPage;
import com.tordaza.page.pager.ItemAdapter;

class QuoteListAdapter extends ItemAdapter {
    @SuppressLint({"ResourceAsColor"})
    private ItemPage renderer = new QuoteItemRenderer(this);
    /**
     * Package-visible so the renderer and its click listeners can reach the fragment through
     * adapter.owner.
     */
    final QuoteListFragment owner;

    QuoteListAdapter(QuoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.renderer.getView(position, convertView, parent);
    }
}

/*
 * Shows one ringing-mode row. It casts the adapter item at the position to RingingMode and shows
 * that mode's label resource. The check drawable appears only when the mode is the same object
 * (==) as the adapter page's current mode.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.RingingMode;
import com.tordaza.page.ItemPage;

class RingingModeItemRenderer extends ItemPage {

    final RingingModeAdapter adapter;

    RingingModeItemRenderer(RingingModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.simple_text_setting_item;
    }

    @Override
    protected void onPositionBound(int position) {
        RingingMode mode = (RingingMode) adapter.getItem(position);
        setTextRes(R.id.text_setting_item_title, mode.getLabelRes());

        if (adapter.page.mode == mode) {
            setCompoundDrawablesRes(R.id.text_setting_item_title, 4, new int[] { R.drawable.ic_check });
        } else {
            // Passing null clears the drawable, so a rebound row never keeps a stale check.
            setCompoundDrawablesRes(R.id.text_setting_item_title, 4, (int[]) null);
        }

    }

}

/*
 * Renders one row of a display-mode list: each bound position shows the mode's label and puts a
 * check-mark drawable on the title only for the mode that the adapter's owner holds as selected.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.DisplayMode;
import com.tordaza.page.ItemPage;

class DisplayModeItemRenderer extends ItemPage {
    final DisplayModeAdapter adapter;

    DisplayModeItemRenderer(DisplayModeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.simple_text_setting_item;
    }

    @Override
    protected void onPositionBound(int position) {
        DisplayMode mode = (DisplayMode) adapter.getItem(position);
        setTextRes(R.id.text_setting_item_title, mode.getLabelRes());
        // The comparison is by reference, so only the exact DisplayMode instance stored as
        // selectedMode gets the check. Every other row is given a null drawable array.
        if (adapter.owner.selectedMode == mode)
            setCompoundDrawablesRes(R.id.text_setting_item_title, 4, new int[] {
                    R.drawable.ic_check
            });
        else
            setCompoundDrawablesRes(R.id.text_setting_item_title, 4, (int[]) null);
    }
}

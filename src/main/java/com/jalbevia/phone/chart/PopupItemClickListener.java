/*
 * Reacts to a tap on a popup list row by saving the row's position as the chart color type, then
 * closing the popup and clearing the anchor view's selected state.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.phone.settings.SettingsProvider;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow window;
    final ChartPage owner;
    private final View anchor;

    PopupItemClickListener(ChartPage widget, PopupWindow window, View anchor) {
        super();
        this.owner = widget;
        this.window = window;
        this.anchor = anchor;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // The raw row index is stored, so list row order decides the saved value.
        SettingsProvider.getSettings().setChartColorType(position);
        window.dismiss();
        anchor.setSelected(false);
    }
}

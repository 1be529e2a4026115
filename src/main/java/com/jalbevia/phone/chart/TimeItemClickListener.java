/*
 * Maps a tapped grid position back to a time type, using the key in TimeLabels.labelsById whose
 * label equals TimeLabels.labels at that position. It then applies that type, rebuilds the data
 * source, relabels the button, closes the popup and emits event 251.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jalbevia.trader.model.TimeLabels;

import java.util.Iterator;

class TimeItemClickListener implements AdapterView.OnItemClickListener {
	final ChartFragment owner;
	 private final PopupWindow popup;
	 private final View anchor;

	 TimeItemClickListener(ChartFragment f, PopupWindow pw, View a) {
		 owner = f;
		 popup = pw;
		 anchor = a;
	 }
    @Override
    public void onItemClick(final  AdapterView<?> parent, View view, int position,
            long id) {
        // Linear scan of the map that skips null labels. The first key with a matching label wins,
        // so duplicate labels resolve to whichever key the iteration reaches first. If nothing
        // matches, no setting changes and the popup stays open.
        Integer key = null;
        Iterator iterator = TimeLabels.labelsById.keySet().iterator();
        while (true) {
            if (!iterator.hasNext())
                break;
            int i = ((Integer) iterator.next()).intValue();
            key = Integer.valueOf(i);
            if ((TimeLabels.labelsById.get(Integer.valueOf(i)) == null)
                    || (!TimeLabels.labelsById.get(key).equals(TimeLabels.labels.get(position))))
                continue;
            owner.applyTimeType(i);
            owner.setDataSource(owner.buildDataSource(owner.symbol, owner.period));
            owner.refreshTimeButton();
            popup.dismiss();
            owner.emitEvent(251);
            anchor.setSelected(false);
            break;
        }
    }

};

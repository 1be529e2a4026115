/*
 * Shows every display mode as a list and tracks the selected one. Both setMode and a row tap
 * refresh the list so rows can redraw, but only a tap reports the change to the listener.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.DisplayMode;
import com.tordaza.page.pager.ItemAdapter;

public class DisplayModeFragment extends TitleBarPage implements AdapterView.OnItemClickListener {
    DisplayMode selectedMode = null;
    private final ItemAdapter adapter = new DisplayModeAdapter(this);

    public final void setMode(int value) {
        selectedMode = DisplayMode.fromValue(value);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Items are loaded only on the first prepare, so preparing the page again keeps the
        // existing list instead of refilling it.
        if (adapter.getCount() == 0)
            adapter.setItems(DisplayMode.values());

        ListView listView = getListView(R.id.float_display_mode_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DisplayMode mode = (DisplayMode) adapter.getItem(position);
        // Tapping the mode that is already selected does nothing, so the listener hears only real
        // changes, sent as code 41 with the mode's value.
        if (mode != selectedMode) {
            selectedMode = mode;
            adapter.notifyDataSetChanged();

            notifyListener(41, mode.getValue());
        }
    }
}

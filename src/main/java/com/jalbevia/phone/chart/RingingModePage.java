/*
 * Lets the user pick one RingingMode from a list: setMode selects by id, and tapping a different
 * mode stores it, refreshes the rows and reports its id with listener code 38.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.RingingMode;
import com.tordaza.page.pager.ItemAdapter;

public class RingingModePage extends TitleBarPage implements AdapterView.OnItemClickListener {

    private final ItemAdapter adapter = new RingingModeAdapter(this);
    RingingMode mode = null;

    public final void setMode(int id) {
        this.mode = RingingMode.fromId(id);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        // Items are set only on the first prepare, so later prepares don't reload the enum values.
        if (adapter.getCount() == 0) {
            adapter.setItems(RingingMode.values());
        }

        ListView listView = getListView(R.id.ringing_mode_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RingingMode item = (RingingMode) adapter.getItem(position);

        // Reference comparison is enough for enum constants; tapping the current mode again is
        // ignored.
        if (item != mode) {
            mode = item;
            adapter.notifyDataSetChanged();
            notifyListener(38, item.getId());
        }

    }

}

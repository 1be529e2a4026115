/*
 * Lets the user pick a delegate count from a resource array and saves the choice to settings.
 * onPrepare loads the array once and binds this fragment's adapter and click listener to the list.
 * Clicks and setSelected both redraw the rows through the same adapter.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;

public class DelegateCountFragment extends TitleBarPage implements AdapterView.OnItemClickListener {
	/**
	 * Stays null until onPrepare, so the adapter shows an empty list until then.
	 */
	int count[] = null;
	int selected = 0;
	private BaseAdapter adapter = new DelegateCountAdapter(this);

	public final void setSelected(int selected) {
		this.selected = selected;
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		if (count == null) {
			count = getResources().getIntArray(R.array.delegate_count);
		}

		ListView list = getListView(R.id.delegate_count_list);
		list.setOnItemClickListener(this);
		list.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		int value = count[position];
		// selected holds a count value, not a row position; tapping the value already chosen saves
		// nothing and sends no event.
		if (value != selected) {
			selected = value;
			this.adapter.notifyDataSetChanged();
			SettingsProvider.getSettings().setDelegateCount(selected);
			emitEvent(48);
		}
	}
}

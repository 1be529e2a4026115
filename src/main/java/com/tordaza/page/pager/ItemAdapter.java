/*
 * Base list adapter over a list of items, with position as the item id; subclasses supply the
 * views.
 */
package com.tordaza.page.pager;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ItemAdapter extends BaseAdapter {
    private List items = new ArrayList();

    public void setItems(List data) {
        // The caller's list is kept, not copied; null becomes an empty list so getCount returns 0.
        items = data == null ? new ArrayList() : data;
    }

    public void setItems(Object[] data) {
        setItems(data == null ? null : Arrays.asList(data));
    }

    public void addItems(List data) {
        if (data != null) {
            // Copying first lets adding work even when items is a fixed-size Arrays.asList view,
            // and leaves the caller's list unchanged.
            items = new ArrayList(items);
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

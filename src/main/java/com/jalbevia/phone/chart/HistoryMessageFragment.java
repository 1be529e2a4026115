/*
 * Lists alert history messages supplied as a JSONArray, with long-press to delete one entry and a
 * button to clear all. A long press sends code 64 with the message, and the clear button emits 65.
 * The outcome comes back to onEvent under the same code, where the local list is changed and the
 * adapter refreshed. Event 80 reports a failed load by showing the empty view. The adapter and
 * this fragment share the list set in setMessages, so list changes appear after
 * notifyDataSetChanged.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.tordaza.page.pager.ItemAdapter;
import com.tordaza.util.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryMessageFragment extends TitleBarPage implements AdapterView.OnItemLongClickListener {
    private final ItemAdapter adapter = new HistoryMessageAdapter(this);
    private List messages = null;

    /**
     * Maps a message's gap_type to a comparison format string for the row renderer. Values 1 to 4
     * map to higher, lower, area and percent. Any other value gives -1.
     */
    int getCompareLabelRes(int prop) {
        switch (prop) {
        case 1:
            return R.string.format_history_messages_compare_higher;
        case 2:
            return R.string.format_history_messages_compare_lower;
        case 3:
            return R.string.format_history_messages_compare_area;
        case 4:
            return R.string.format_history_messages_compare_percent;
        }
        return -1;
    }

    @Override
    public void onEvent(int what, Object extra) {
        switch (what) {
        case 64:
            if (messages != null) {
                // Removes the entry equal to the extra, which is the JSONObject sent with code 64
                // from onItemLongClick. If no list has been loaded yet, the delete is reported as
                // failed.
                messages.remove(extra);
                adapter.notifyDataSetChanged();
            } else
                toastShortRes(R.string.msg_delete_failed);
            break;
        case 65:
            // The extra is unboxed as a Boolean: true clears the whole list, and false reports
            // failure.
            if ((Boolean) extra) {
                if (messages != null) {
                    messages.clear();
                    adapter.notifyDataSetChanged();
                }
            } else
                toastShortRes(R.string.msg_delete_failed);
            break;
        case 80:
            show2(R.id.empty_view);
            disable(R.id.progress_tip);
            toastShortRes(R.string.msg_get_history_message_failed);
            break;
        }
    }

    BigDecimal toDecimal(Double value) {
        // Converting through String.valueOf keeps the double's short text form. For example 0.1
        // becomes BigDecimal 0.1 rather than the long binary expansion that new BigDecimal(0.1)
        // would give.
        return new BigDecimal(String.valueOf(value));
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
        case R.id.button_clear_history:
            emitEvent(65);
            break;
        default:
            break;
        }
    }

    public void setMessages(JSONArray messages) {
        // The progress tip is the list's empty view, so it is hidden explicitly once data arrives,
        // even when the array is empty.
        hide(new int[] { R.id.progress_tip });
        this.messages = JsonUtils.toList(messages);
        adapter.setItems(this.messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        ListView listView = getListView(R.id.history_message_list);
        if (listView != null) {
            // The progress tip serves as the empty view, so it is what shows while the adapter has
            // no items.
            listView.setEmptyView(getView2(R.id.progress_tip));
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(this);
        }
        setClickListeners(R.id.button_clear_history);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        JSONObject message = (JSONObject) adapter.getItem(position);
        if (message != null) {
            notifyListener(64, message);
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }
}

/*
 * Base page for a plain ListView that can be pulled to refresh in both directions. onPrepare finds
 * the list by getListViewId(), registers this page as its two-way refresh listener and keeps the
 * view for setListAdapter and getRefreshList. Pulling down emits event 128 and pulling up emits
 * event 129. Before either event, the update_mark string and the formatted current time are
 * written into the header's last-updated label.
 */
package com.jalbevia.phone.chart;

import android.text.format.DateUtils;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevia.phone.R;
import com.tordaza.page.Page;

public class PullToRefreshListFragment extends Page implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView refreshList = null;

    /**
     * Does nothing until onPrepare has found the list view.
     */
    protected final void setListAdapter(ListAdapter adapter) {
        if (this.refreshList != null) {
            this.refreshList.getRefreshableView().setAdapter(adapter);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(new StringBuilder(String.valueOf(getStringRes(R.string.update_mark))).append(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), 524305)).toString());
        emitEvent(128);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(new StringBuilder(String.valueOf(getStringRes(R.string.update_mark))).append(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), 524305)).toString());
        emitEvent(129);
    }

    @Override
    protected void onPrepare() {
        PullToRefreshListView plv = (PullToRefreshListView) getView2(getListViewId());
        if (plv != null) {
            plv.setOnRefreshListener(this);
            this.refreshList = plv;
        }
    }

    /**
     * Subclasses may override this to bind a different view id. If no view has that id, onPrepare
     * skips the wiring and refreshList stays null.
     */
    protected int getListViewId() {
        return R.id.pull_refresh_list;
    }

    protected final PullToRefreshListView getRefreshList() {
        return this.refreshList;
    }
}

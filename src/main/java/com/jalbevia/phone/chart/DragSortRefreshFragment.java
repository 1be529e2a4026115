/*
 * Base page for lists that can be pulled to refresh and sorted by dragging. onPrepare finds the
 * list by getListViewId(), registers this page as its refresh listener and keeps the view.
 * Subclasses then set adapters through setListAdapter and reach the view through getRefreshList. A
 * pull writes the current time into the loading header and emits event 128.
 */
package com.jalbevia.phone.chart;

import android.text.format.DateUtils;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshDragSortListView;
import com.jalbevia.phone.R;
import com.mobeta.android.dslv.DragSortListView;
import com.tordaza.page.Page;

public class DragSortRefreshFragment extends Page implements PullToRefreshBase.OnRefreshListener<DragSortListView> {
    private PullToRefreshDragSortListView refreshList = null;

    /**
     * Does nothing until onPrepare has found the list, so an adapter passed in earlier is not
     * applied.
     */
    protected final void setListAdapter(ListAdapter adapter) {
        if (this.refreshList != null) {
            this.refreshList.getRefreshableView().setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<DragSortListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(new StringBuilder(String.valueOf(getStringRes(R.string.update_mark))).append(DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), 524305)).toString());
        emitEvent(128);
    }

    @Override
    protected void onPrepare() {
        PullToRefreshDragSortListView plv = (PullToRefreshDragSortListView) getView2(getListViewId());
        if (plv != null) {
            plv.setOnRefreshListener(this);
            this.refreshList = plv;
        }
    }

    protected int getListViewId() {
        return R.id.pull_refresh_list;
    }

    protected final PullToRefreshDragSortListView getRefreshList() {
        return this.refreshList;
    }
}

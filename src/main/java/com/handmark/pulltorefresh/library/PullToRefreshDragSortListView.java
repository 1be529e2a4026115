/*
 * Gives the pull-to-refresh base a DragSortListView, pulled vertically, as the view it wraps; the
 * base builds it through createRefreshableView with the context and attributes it was given.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.mobeta.android.dslv.DragSortListView;

/** The pull-to-refresh wrapper of a DragSortListView, like the library's PullToRefreshListView. */
public class PullToRefreshDragSortListView extends PullToRefreshAdapterViewBase<DragSortListView> {

    public PullToRefreshDragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected DragSortListView createRefreshableView(Context context, AttributeSet attrs) {
        DragSortListView listView = new DragSortListView(context, attrs);
        // With the standard list id, lookups by android.R.id.list find this list.
        listView.setId(android.R.id.list);
        return listView;
    }
}

/*
 * Bridges a pull-to-refresh gesture to the custom tools page by emitting event 194, ignoring which
 * view was pulled.
 */
package com.jalbevia.phone.chart;

class ToolsRefreshListener
    implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
{

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase e)
    {
        owner.emitEvent(194);
    }

    final CustomToolsPage owner;

    ToolsRefreshListener(CustomToolsPage customtoolsfragment)
    {
        owner = customtoolsfragment;
    }
}

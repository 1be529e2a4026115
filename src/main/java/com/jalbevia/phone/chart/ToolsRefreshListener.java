package com.jalbevia.phone.chart;

class ToolsRefreshListener
    implements com.handmark.pulltorefresh.library.l
{

    @Override
    public void a(com.handmark.pulltorefresh.library.e e)
    {
        owner.emitEvent(194);
    }

    final CustomToolsFragment owner;

    ToolsRefreshListener(CustomToolsFragment customtoolsfragment)
    {
        owner = customtoolsfragment;
    }
}

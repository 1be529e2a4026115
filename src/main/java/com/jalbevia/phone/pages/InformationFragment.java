/*
 * Hosts the information tab page and watches connectivity broadcasts through a NetworkReceiver
 * while resumed. The receiver is registered in onResume and unregistered in onPause, so network
 * changes are handled only while the fragment is in the foreground. firstConnect is shared with
 * the receiver so that the first available network does not reload the current tab.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.InfoTabFragment;
import com.tordaza.task.ListenerTask;
import com.tordaza.page.Page;

public class InformationFragment extends ListenerTask
{

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    /**
     * Package-visible so NetworkReceiver can read it and clear it.
     */
    boolean firstConnect;

    public InformationFragment()
    {
        firstConnect = true;
    }

    protected void onPageReady(InfoTabFragment page)
    {
        // Kept across configuration changes; notifyCallback then runs once the page is ready.
        setRetainInstance(true);

        notifyCallback();
    }


    @Override
    protected void onPageReady(Page page)
    {
        // The cast selects the InfoTabFragment overload above rather than recursing into this
        // method.
        onPageReady((InfoTabFragment)page);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_information;
    }

    @Override
    protected Class getPageClass()
    {
        return InfoTabFragment.class;
    }

    @Override
    public void onResume()
    {
        IntentFilter intentfilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, intentfilter);
        super.onResume();
    }

    @Override
    public void onPause()
    {
        getActivity().unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}

/*
 * Reacts to connectivity change broadcasts for an InformationFragment, telling its tab page
 * whether a network is available and reloading the current tab on reconnects after the first.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbevia.phone.chart.InfoTabFragment;

class NetworkReceiver extends BroadcastReceiver
{

    NetworkReceiver(InformationFragment informationfragment)
    {
        super();
        owner = informationfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts are dropped while the owner is inactive or when the action is not a
        // connectivity change.
        if(!owner.isActive() || !intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
        {
            return;
        } else
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)owner.getActivity().getSystemService("connectivity");
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            // A null active network counts as lost, as does one that reports itself unavailable.
            if(networkinfo != null && networkinfo.isAvailable())
            {
                // The first available network seen after the fragment is created only marks the
                // connection; later ones, for example after a drop and reconnect, also reload the
                // current tab.
                if(!owner.firstConnect){
                    ((InfoTabFragment)owner.getPage()).loadCurrentTab();
                }
                owner.firstConnect=false;
                ((InfoTabFragment)owner.getPage()).onNetworkConnected();
            } else
            {
                ((InfoTabFragment)owner.getPage()).onNetworkLost();
            }
            return;
        }
    }

    final InformationFragment owner;
}

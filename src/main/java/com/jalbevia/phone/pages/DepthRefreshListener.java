/*
 * When its countdown finishes, reloads the owning depth fragment's depth data every time, with no
 * visibility check, unlike AuthRefresher.
 */
package com.jalbevia.phone.pages;

import com.tordaza.countdown.CountdownListener;

class DepthRefreshListener extends CountdownListener
{

    DepthRefreshListener(DepthFragment depthfragment)
    {
        super();
        owner = depthfragment;
    }

    @Override
    public final void onFinish()
    {
        owner.loadDepth();
    }

    final DepthFragment owner;
}

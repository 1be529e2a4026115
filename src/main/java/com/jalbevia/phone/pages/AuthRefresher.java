/*
 * When its countdown finishes, reloads the owning depth-info fragment's depth data, but only while
 * settings report the app visible.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.countdown.CountdownListener;

class AuthRefresher extends CountdownListener
{

    AuthRefresher(DepthInfoFragment depthinfofragment)
    {
        super();
        owner = depthinfofragment;
    }

    @Override
    public final void onFinish()
    {
        // A countdown ending while the app is hidden causes no reload.
        if(SettingsProvider.getSettings().isAppVisible())
            owner.loadDepth();
    }

    final DepthInfoFragment owner;
}

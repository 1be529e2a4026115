/*
 * Receives tools results and forwards the bundle to the custom tools page as event 16, but only
 * while the settings hold a user id.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;

import com.jalbevia.phone.exchangerate.ToolsListener;
import com.jalbevia.phone.settings.SettingsProvider;

class CustomToolsCallback
    implements ToolsListener
{

    @Override
    public void onResult(Bundle bundle)
    {
        // With a null user id, the result is dropped without notice.
        if(SettingsProvider.getSettings().getUserid() != null)
            owner.notifyListener(16, bundle);
    }

    final CustomToolsPage owner;

    CustomToolsCallback(CustomToolsPage customtoolsfragment)
    {
        owner = customtoolsfragment;
    }
}

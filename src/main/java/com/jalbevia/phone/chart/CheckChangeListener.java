/*
 * Forwards a check request's boolean to the owning alarm settings fragment, boxed as a Boolean and
 * sent under event code 248.
 */
package com.jalbevia.phone.chart;

import com.tordaza.widget.listener.CheckRequestListener;

class CheckChangeListener
    implements CheckRequestListener
{

    @Override
    public void onCheckRequest(boolean flag)
    {
        owner.notifyListener(248, Boolean.valueOf(flag));
    }

    final AlarmSettingsFragment owner;

    CheckChangeListener(AlarmSettingsFragment alarmsettingsfragment)
    {
        owner = alarmsettingsfragment;
    }
}

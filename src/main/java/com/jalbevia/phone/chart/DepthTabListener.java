/*
 * Loads market depth for a quote detail page only when its depth tab is selected and the page has
 * marked depth as pending.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.widget.RadioSelectionListener;

class DepthTabListener implements RadioSelectionListener
{
    final QuoteDetailPage owner;

    DepthTabListener(QuoteDetailPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRadioSelected(int i)
    {
        if (i == R.id.radio_button_details_depth_market && owner.depthPending)
        {
            owner.depthMarket.loadDepth();
            // Clearing the flag stops later selections of the depth tab from reloading until the
            // owner sets depthPending again.
            owner.depthPending = false;
        }
    }
}

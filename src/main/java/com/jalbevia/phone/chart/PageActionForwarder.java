/*
 * Relays each action selected on a QuotationSetListener source to the owning QuotationTabsFragment
 * by passing the action code unchanged to emitEvent.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.exchangerate.QuotationSetListener;

class PageActionForwarder implements QuotationSetListener {
    final QuotationTabsFragment owner;

    PageActionForwarder(QuotationTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int action) {
        this.owner.emitEvent(action);
    }
}

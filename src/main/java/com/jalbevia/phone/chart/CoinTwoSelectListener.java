/*
 * Relays a selection change from the second coin picker into the exchange calculator, stores the
 * new index, and recomputes.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.OnRangeChangedListener;

class CoinTwoSelectListener
    implements OnRangeChangedListener
{

    @Override
    public void onRangeChanged(int i, int j)
    {
        owner.selectedTwo = j;
        // Recalculation still reads edit_one rather than another field, so the same input is
        // converted.
        owner.recalculate(owner.getText(R.id.edit_one));
    }

    final ExchangeCalculator owner;

    CoinTwoSelectListener(ExchangeCalculator exchangecalculator)
    {
        owner = exchangecalculator;
    }
}

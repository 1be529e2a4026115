/*
 * Relays a selection change from the first coin picker into the exchange calculator, stores the
 * new index, and recomputes from the edit_one text.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.OnRangeChangedListener;

class CoinOneSelectListener
    implements OnRangeChangedListener
{

    @Override
    public void onRangeChanged(int i, int j)
    {
        // Only the second argument is kept; the first is ignored.
        owner.selectedOne = j;
        owner.recalculate(owner.getText(R.id.edit_one));
    }

    final ExchangeCalculator owner;

    CoinOneSelectListener(ExchangeCalculator exchangecalculator)
    {
        owner = exchangecalculator;
    }
}

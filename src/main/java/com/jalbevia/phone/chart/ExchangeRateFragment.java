/*
 * Lets the user pick one of three or four exchange-rate sources. The labels come from a string
 * array that gains a fourth, custom entry when a nonzero custom rate is stored. A tap records the
 * chosen index, 0 to 3, and emits event 194. getSelectedRate exposes that index, which starts at
 * 1.
 */
package com.jalbevia.phone.chart;

import android.view.View;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

public class ExchangeRateFragment extends Page {
    private int selected = 1;

    private boolean hasCustomRate() {
        // A stored custom rate of exactly 0 counts as no custom rate, which selects the
        // three-entry array.
        return SettingsProvider.getSettings().getCustomRateValue() != 0;
    }

    public int getSelectedRate() {
        return selected;
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.text_rmb:
            selected = 0;
            break;
        case R.id.text_usd:
            selected = 1;
            break;
        case R.id.text_usd_okcoin:
            selected = 2;
            break;
        case R.id.text_custom_rate:
            selected = 3;
            break;
        }
        // Emitted after selected is updated, so a handler that reads getSelectedRate sees the new
        // choice.
        emitEvent(194);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        String[] exchangeRateItems;
        if (hasCustomRate()) {
            exchangeRateItems = getResources().getStringArray(R.array.custom_exchange_coin);
        } else {
            exchangeRateItems = getResources().getStringArray(R.array.exchange_coin);
        }
        setText2(R.id.text_rmb, exchangeRateItems[0]);
        setText2(R.id.text_usd, exchangeRateItems[1]);
        setText2(R.id.text_usd_okcoin, exchangeRateItems[2]);
        // The custom row is shown only when the chosen array has a fourth entry. Either array
        // needs at least three entries, or the fixed reads above throw
        // ArrayIndexOutOfBoundsException.
        if (exchangeRateItems.length > 3) {
            setViewVisibility(R.id.text_custom_rate, View.VISIBLE);
            setText2(R.id.text_custom_rate, exchangeRateItems[3]);
        } else {
            setViewVisibility(R.id.text_custom_rate, View.GONE);
        }
        setClickListeners(new int[] {R.id.text_rmb,
                R.id.text_usd,
                R.id.text_usd_okcoin,
                R.id.text_custom_rate
        });
    }
}

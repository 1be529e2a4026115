/*
 * Asks the page to enable its confirm button whenever the watched text changes; nothing here ever
 * disables it.
 */
package com.jalbevia.phone.chart;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalbevia.phone.R;

class RateTextWatcher implements TextWatcher {
    final CustomRateFragment page;

    RateTextWatcher(CustomRateFragment page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including deletions that leave the field empty.
        page.setEnabled(R.id.button_confirm, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

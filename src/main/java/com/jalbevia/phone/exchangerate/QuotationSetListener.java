/*
 * Receives the page event code that QuotationSetPopup reports as the selected position.
 */
package com.jalbevia.phone.exchangerate;

public interface QuotationSetListener {
    public void onSelected(int postion);
}

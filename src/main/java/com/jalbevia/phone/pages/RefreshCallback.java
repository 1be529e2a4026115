/*
 * Lets PriceListPage hand off refreshes for types other than 1, 2 and 3.
 */
package com.jalbevia.phone.pages;

public interface RefreshCallback {
    void onRefreshRequested();
}

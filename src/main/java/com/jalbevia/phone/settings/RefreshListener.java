/*
 * Callback that AppSettings.setRefreshTime fires only when the stored refresh time actually
 * changes.
 */
package com.jalbevia.phone.settings;

public interface RefreshListener {
    void onRefreshTimeChanged();
}

/*
 * Callback taking one boolean that reports a new visibility state.
 */
package com.jalbevia.phone.settings;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}

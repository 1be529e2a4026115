/*
 * Callback that AppSession.notifyListeners invokes on each listener registered under a key.
 */
package com.tordaza.page;

public interface SessionListener {
    void onStateChanged();
}

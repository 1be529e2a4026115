/*
 * Callback fired by PlatformListPage when its page reports event 17.
 */
package com.jalbevia.phone.pages;

public interface OnPlatformSelectedListener {

    public abstract void onPlatformSelected();
}

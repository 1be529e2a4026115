package com.tordaza.page;

/**
 * A key to a PrefStore factory, which will return the PrefStore
 * labelled by type and name.
 *
 */
final class StoreKey {
    String name;
    Class type;

    private StoreKey() {
    }
}

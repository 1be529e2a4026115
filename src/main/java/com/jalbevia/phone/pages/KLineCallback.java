/*
 * Empty marker interface; implementers have no methods to provide.
 */
package com.jalbevia.phone.pages;

public interface KLineCallback {
}

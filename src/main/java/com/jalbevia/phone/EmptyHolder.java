/*
 * Declares an empty final class with no fields or methods.
 */
package com.jalbevia.phone;

public final class EmptyHolder {
}

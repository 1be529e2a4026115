/*
 * Defines three touch states, none, drag or zoom, visible only within this package.
 */
package com.jalbevia.trader.chart;

enum TouchMode {
    None,
    Drag,
    Zoom
}

package com.jalbevia.trader.chart;

/**
 * The ValueSource is a interface enabling access to a value series
 *
 */
public interface ValueSource {
    /**
     * @brief Gets the value at the indicated index
     * 
     * @return The value at a certain index.
     */
    double valueAt(int index);
    
}

package com.tordaza.countdown;

import android.util.SparseBooleanArray;

/**
 * A gate which opens at most once.
 * 只会打开一次门就关闭了，下次要再使用，需要手动调用release()
 */
public final class OneShotGate {
    final private SparseBooleanArray seenChanges = new SparseBooleanArray();
    private boolean acquired = false;

    /**
     * Tries to acquire this gate. A gate may only be acquired by one party
     * until it's released.
     *
     * @return Returns true if the gate was free, false if it was already acquired.
     */
    public final boolean tryAcquire() {

        boolean acquired = !this.acquired;
        this.acquired = true;

        return acquired;
    }

    /**
     * Releases the gate lock if any.
     */
    public final void release() {
        acquired = false;
    }
}

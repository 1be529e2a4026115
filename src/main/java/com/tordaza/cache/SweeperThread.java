package com.tordaza.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Periodically releases the references that were not read since the previous sweep.
 */
final class SweeperThread extends Thread {

    private final int intervalMillis;
    private boolean running = true;
    final List refs = new ArrayList();

    public SweeperThread(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    private final void releaseAll() {
        for (Object obj: refs) {
            ((CountedRef) obj).release();
        }
        refs.clear();
    }

    public final void add(CountedRef ref) {
        refs.add(ref);
    }

    public final boolean getRunning() {
        return running;
    }

    @Override
    public final void run() {
        running = true;
        List usedList = new ArrayList();
        List neglectedList = new ArrayList();
        while (true) {
            try {
                sleep(intervalMillis);
            } catch (InterruptedException e) {
                break;
            }

            // Copied under the lock so the scan and the releases run without blocking new
            // registrations.
            synchronized (refs) {
                usedList.addAll(refs);
            }

            for (Object obj: usedList) {
                CountedRef ref = (CountedRef) obj;
                boolean used = ref.isUsedSinceSnapshot();
                // a reference gets one full interval before it can be released
                if (ref.fresh) {
                    ref.fresh = false;
                    if (used) {
                        ref.takeSnapshot();
                    }
                    continue;
                }
                // An unread ref is released one interval after its last snapshot; with 2000 ms, a
                // never-read ref goes 2000 to 4000 ms after creation.
                if (used) {
                    ref.takeSnapshot();
                } else {
                    neglectedList.add(ref);
                }
            }

            // Removed from the shared list before release, so a released ref is never swept again.
            synchronized (refs) {
                refs.removeAll(neglectedList);
            }

            for (Object obj: neglectedList) {
                CountedRef ref = (CountedRef) obj;
                ref.release();
            }

            usedList.clear();
            neglectedList.clear();

            // Exit only when no refs remain. Clearing running inside this lock means registerTimer
            // either adds before this check or starts a new sweeper.
            synchronized (refs) {
                if (refs.isEmpty()) {
                    synchronized (CountedRef.timers) {
                        CountedRef.timers.remove(intervalMillis);
                        running = false;
                    }
                    break;
                }
            }
        }

        // Also reached on interruption, so any remaining refs are released at once.
        releaseAll();
    }

}

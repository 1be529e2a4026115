/*
 * Checks Countdown's callback order against the paused main looper's clock: the helper builds a
 * count of 3 with a 500 ms interval, and its listener records each callback with the remaining
 * count. A tick falls due every 500 ms, so by 2.5 s the count reaches 0 and finish follows in the
 * same run. Calling stop before any tick finishes at once and leaves the count untouched.
 */
package com.tordaza.countdown;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tordaza.page.PageApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class CountdownTest {

    private final List events = new ArrayList();

    private Countdown countdown() {
        return new Countdown().setDefaultCount(3).addListener(new CountdownListener() {
            protected void onStart() {
                events.add("start" + getRemaining());
            }

            protected void onTick() {
                events.add("tick" + getRemaining());
            }

            protected void onFinish() {
                events.add("finish" + getRemaining());
            }
        }).setInterval(500);
    }

    @Test
    public void ticksEveryIntervalThenFinishes() {
        Countdown countdown = countdown();
        countdown.start();
        // Advancing the clock by exactly one interval runs the first tick, which is due at 500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[start3, tick2]", events.toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("[start3, tick2, tick1, tick0, finish0]", events.toString());
        assertEquals(true, countdown.isFinished());
    }

    @Test
    public void stopCancelsPendingTicks() {
        Countdown countdown = countdown();
        countdown.start();
        countdown.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("[start3, finish3]", events.toString());
    }
}

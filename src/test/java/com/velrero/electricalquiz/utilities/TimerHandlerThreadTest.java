/*
 * Runs TimerHandlerThread on Robolectric's shadow looper, advancing fake time to check three
 * things: ticks count from 0 up to the duration, finish fires once with duration plus one, and
 * cancel and restart behave as expected.
 */
package com.velrero.electricalquiz.utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerHandlerThreadTest {

    /**
     * Copy-on-write lists, because the callbacks run on the timer's thread while the test thread
     * reads them.
     */
    private final List<Integer> ticks = new CopyOnWriteArrayList<>();
    private final List<Integer> finishes = new CopyOnWriteArrayList<>();

    @Test
    public void ticksUpToDurationCancelsAndRestartsFromZero() {
        TimerHandlerThread timer = new TimerHandlerThread("timer", android.os.Process.THREAD_PRIORITY_DEFAULT, 3);
        timer.start();
        timer.prepareHandler(new TimerHandlerThread.ITimerHandlerThread() {
            @Override
            public void onTicks(int secondsCount) {
                ticks.add(secondsCount);
            }

            @Override
            public void onTimerFinish(int secondsCount) {
                finishes.add(secondsCount);
            }
        });
        ShadowLooper looper = shadowOf(timer.getLooper());

        timer.restartTimer();
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(0, 1, 2, 3), ticks);
        assertEquals(Arrays.asList(4), finishes);

        ticks.clear();
        timer.restartTimer();
        looper.idleFor(Duration.ofSeconds(1));
        // Cancelling after one second means only ticks 0 and 1 arrive, and the earlier finish
        // stays the only one.
        timer.cancelTimer();
        looper.idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(0, 1), ticks);
        assertEquals(Arrays.asList(4), finishes);

        ticks.clear();
        timer.restartTimer();
        // idle() runs only tasks already due, so a fresh restart shows just tick 0, which proves
        // the count was reset.
        looper.idle();
        assertEquals(Arrays.asList(0), ticks);
        timer.quit();
    }
}

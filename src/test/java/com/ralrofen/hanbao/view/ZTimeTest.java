/*
 * Checks that a countdown's first tick subtracts only the time elapsed since it started, for the
 * constructor's countdown and for a restarted one.
 */
package com.ralrofen.hanbao.view;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ZTimeTest {

    @Test
    public void theFirstStepOfACountdownTakesOnlyTheTimeSinceItsStart() {
        ZTime clock = new ZTime(10);
        clock.countDown();
        assertTrue(clock.s_timeRemain > 9500);
        clock.countdownStart(5000);
        clock.countDown();
        assertTrue(clock.s_timeRemain > 4500);
    }
}

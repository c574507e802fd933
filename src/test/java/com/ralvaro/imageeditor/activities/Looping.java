/*
 * Each round checks done, then runs every task queued on the main looper and sleeps 10 ms. The
 * check after the loop is the answer, so a condition that becomes true in the last round still
 * counts.
 */
package com.ralvaro.imageeditor.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a callback from another thread has done its work, within 5 s. */
final class Looping {

    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}

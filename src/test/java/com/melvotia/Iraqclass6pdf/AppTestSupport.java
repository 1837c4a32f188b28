/*
 * Static helpers the app tests import. adsOn writes the same MyPrefs keys that RewardManager
 * reads, waitFor polls a condition by idling the main looper between short sleeps, and withText
 * picks one direct child by class and label.
 */
package com.melvotia.Iraqclass6pdf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** What the tests share: ads on, waiting for background work, finding a labelled view. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Ends the first-use window as RewardManager stores it, so that ads are on. */
    static void adsOn(Context context) {
        // timerSet marks the first-use window as started and an endTime one second ago marks it
        // over; commit writes synchronously, so an activity launched next reads these values.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("timerSet", true)
                .putLong("endTime", System.currentTimeMillis() - 1000)
                .commit();
    }

    /** Runs the main looper until the condition holds; background threads go on meanwhile. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 30 seconds with an AssertionError; otherwise it sleeps 20 ms and idles
        // the looper between checks.
        long deadline = System.currentTimeMillis() + 30_000;
        // Idles once before the first check, so work already posted can satisfy the condition
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends TextView> T withText(ViewGroup parent, Class<T> type, String text) {
        // Searches direct children only, not nested groups, and returns the first match.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // contentEquals compares against any CharSequence, so styled text matches by its
            // characters.
            if (type.isInstance(child) && text.contentEquals(((TextView) child).getText())) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\"");
    }
}

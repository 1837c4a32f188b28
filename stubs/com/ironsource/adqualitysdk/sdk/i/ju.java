// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import android.os.SystemClock;

/** The two clocks: the wall clock and the time since boot. */
public final class ju {
    private ju() {
    }

    static long ﾇ() {
        return System.currentTimeMillis();
    }

    static long ｋ() {
        return SystemClock.elapsedRealtime();
    }
}

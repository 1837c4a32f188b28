// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import android.util.Log;

/** The SDK's error log. */
public final class n {
    private n() {
    }

    static void ﻛ(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}

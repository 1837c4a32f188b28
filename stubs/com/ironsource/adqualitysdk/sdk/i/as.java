// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** The SDK's state: no flag set and no provider. */
public final class as {
    private static final as INSTANCE = new as();

    private as() {
    }

    static as ﻐ() {
        return INSTANCE;
    }

    boolean ヮ() {
        return false;
    }

    ap ﭴ() {
        return null;
    }
}

// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** Event keys. */
public final class ik {
    static final String ﱟ = "timestamp";

    private ik() {
    }
}

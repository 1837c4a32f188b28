// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** Holds the session's values. */
public final class jg {
    private static final jg INSTANCE = new jg();
    private final ig info = new ig();

    private jg() {
    }

    static jg ﻛ() {
        return INSTANCE;
    }

    ig ﻐ() {
        return info;
    }
}

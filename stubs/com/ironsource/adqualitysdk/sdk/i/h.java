// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** The lock and counter that ae's string table reader shares. */
public final class h {
    static final Object ﾒ = new Object();
    static int ﾇ;

    private h() {
    }
}

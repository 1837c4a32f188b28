// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** Four values that describe the session; none is known to the stand-in. */
public class ig {
    String ﾒ() {
        return null;
    }

    String ﻐ() {
        return null;
    }

    String ﾇ() {
        return null;
    }

    String ｋ() {
        return null;
    }
}

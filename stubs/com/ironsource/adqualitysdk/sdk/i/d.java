// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/**
 * The lock and the registers that ae's block reader shares. The two steps are plain stand-ins
 * that leave their values as they are: they decode nothing.
 */
public final class d {
    static final Object ﾇ = new Object();
    static int ﻛ;
    static int ﾒ;
    static int ｋ;

    private d() {
    }

    static void ﾒ(int[] table) {
    }

    static int ｋ(int value) {
        return value;
    }
}

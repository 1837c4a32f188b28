// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

/** Builds the object for the session's values: empty, since the stand-in knows none. */
public final class kc {
    private kc() {
    }

    static JSONObject ｋ(String a, String b, String c, String d) {
        return new JSONObject();
    }
}

// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The base of the event builders: it hands the event on as it is. */
public abstract class jr {
    jr(Context context, ao options, long l) {
    }

    public JSONObject ﻛ(JSONObject object, boolean z, boolean z1, boolean z2) throws JSONException {
        return object != null ? object : new JSONObject();
    }
}

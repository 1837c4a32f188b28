// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONArray;
import org.json.JSONObject;

/** Posted by ae: hands each event of the array it carries to the listener that it was given. */
final class ae$5 implements Runnable {
    private final JSONArray events;
    private final ae.b listener;

    ae$5(ae owner, boolean z, JSONArray events, ae.b listener) {
        this.events = events;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null) {
                listener.onEventGenerated(event);
            }
        }
    }
}

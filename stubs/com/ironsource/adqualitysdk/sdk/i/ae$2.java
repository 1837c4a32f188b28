// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

/** Posted by ae: hands the event it carries to the listener that it was given. */
final class ae$2 implements Runnable {
    private final JSONObject event;
    private final ae.b listener;

    ae$2(ae owner, String name, JSONObject event, JSONObject extra, boolean z, ae.b listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEventGenerated(event);
    }
}

// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that the app calls. Loads answer at once on the calling thread.
package com.google.android.gms.ads;

import java.util.UUID;

/** Names the stand-in as the adapter that served the ad. */
public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    public String getMediationAdapterClassName() {
        return MobileAds.class.getName();
    }

    public String getResponseId() {
        return responseId;
    }
}

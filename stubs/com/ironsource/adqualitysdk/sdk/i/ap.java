// Plain stand-in for a class of the ad-quality SDK, an ad service that is not served here and is
// not rebuilt: only the members that ae.java uses, so that it compiles.
package com.ironsource.adqualitysdk.sdk.i;

/** A provider of one value for events. */
public interface ap {
    String ｋ();
}

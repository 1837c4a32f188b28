// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that the app calls. Loads answer at once on the calling thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that the app calls. Loads answer at once on the calling thread.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}

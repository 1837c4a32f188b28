// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that the app calls. Loads answer at once on the calling thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot: it takes the height of its size once an ad has loaded. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        // An unset size or ad unit id is reported or skipped here; the SDK instead throws
        // IllegalStateException when either is unset before loadAd.
        LoadAdError error = LoadAdError.forAdUnit(adUnitId);
        if (error == null) {
            responseInfo = new ResponseInfo();
            if (adSize != null) {
                setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
            }
        }
        if (adListener == null) {
            return;
        }
        if (error == null) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(error);
        }
    }
}

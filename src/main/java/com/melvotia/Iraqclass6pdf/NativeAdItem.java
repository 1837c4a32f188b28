/*
 * Holds one NativeAd as a RecyclerViewItem whose getType returns TYPE_NATIVE_AD, setting it apart
 * from other item kinds.
 */
package com.melvotia.Iraqclass6pdf;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdItem extends RecyclerViewItem {
    private NativeAd nativeAd;

    public NativeAdItem(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public int getType() {
        return TYPE_NATIVE_AD;
    }
}

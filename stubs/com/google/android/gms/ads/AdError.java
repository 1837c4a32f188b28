// Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
// members that the app calls. Loads answer at once on the calling thread.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

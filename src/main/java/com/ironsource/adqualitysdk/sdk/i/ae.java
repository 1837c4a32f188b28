/*
 * Extends jr to build event JSON objects and to queue event work on its own background thread. The
 * constructor starts a HandlerThread, and ｋ(String, …) and ﻛ(JSONArray, …) post ae$2 and ae$5
 * runnables to its handler. The ﻛ(JSONObject, …) override takes the superclass result and swaps a
 * stored timestamp field for two time values. It then adds this instance's fields and optional
 * extra entries. Keys come from two static decoders over the tables ﱡ and ﻏ. The static counters ﮐ
 * and ﺙ are stepped modulo 128 in most methods, and their parity picks some branches.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ae extends jr {
    /**
     * ﮐ and ﺙ are stepped in turn by fixed amounts and kept within 0..127 by the % 128 in each
     * method.
     */
    static int ﮐ;
    static int ﺙ = 1;
    private static char[] ﱡ = {};
    private static int[] ﻏ = {};
    /**
     * Set once from the constructor's int argument and written into each event by the
     * ﻛ(JSONObject, …) override.
     */
    private int ﻛ;
    /**
     * Starts at 0; access$6300 returns it and writes back its updated value.
     */
    int ﻐ;
    /**
     * Starts at 1; access$7200 reads it and access$7800 reads it and may increment it.
     */
    int ｋ;
    private String ﾒ;
    private Handler ﾇ;

    /**
     * Returns ﻐ as it was before the update. The parity of the stepped counter decides which
     * update is stored.
     */
    static int access$6300(ae instance) {
        int i = 2 % 2;
        int i1 = ﮐ;
        int i2 = i1 + 27;
        ﺙ = i2 % 128;
        int i3;
        int i4;
        if (i2 % 2 == 0) {
            i3 = instance.ﻐ;
            i4 = i3 % 0;
        } else {
            i3 = instance.ﻐ;
            i4 = i3 + 1;
        }
        instance.ﻐ = i4;
        i1 += 103;
        ﺙ = i1 % 128;
        if (i1 % 2 == 0) {
            ((ae) null).super$hashCode();
            throw null;
        }
        return i3;
    }

    /**
     * Returns ｋ unchanged; the only side effect is advancing ﮐ and ﺙ.
     */
    static int access$7200(ae instance) {
        int i = 2 % 2;
        int i1 = ﮐ + 77;
        int i2 = ﺙ = i1 % 128;
        int i3 = i1 % 2;
        int value = instance.ｋ;
        int i4 = i2 + 69;
        ﮐ = i4 % 128;
        int i5 = i4 % 2;
        return value;
    }

    /**
     * Works as a post-increment of ｋ only when ﺙ + 7 is even. For example, with ﺙ at its initial
     * 1, i1 = 8 and i2 = 0, so ｋ rises by one and the old value is returned. With an odd sum, ｋ is
     * left as it is.
     */
    static int access$7800(ae instance) {
        int i = 2 % 2;
        int i1 = ﺙ + 7;
        ﮐ = i1 % 128;
        int i2 = i1 % 2;
        int value = instance.ｋ;
        if (i2 != 0) {
            instance.ｋ = value;
            return value;
        }
        instance.ｋ = value + 1;
        return value;
    }

    /**
     * ﻐ starts at 0 and ｋ at 1 for every new instance, whatever the superclass constructor did.
     */
    ae(Context context, ao options, int i, String s, long l) {
        super(context, options, l);
        ﻛ = i;
        ﻐ = 0;
        ｋ = 1;
        ﾒ = s;
        // Events are processed on a dedicated background thread
        HandlerThread thread = new HandlerThread(ﻛ(false, new int[]{},
                "")
                .intern());
        // The thread must be started before getLooper, which returns null for a thread that was
        // never started. The Handler then needs that looper.
        thread.start();
        ﾇ = new Handler(thread.getLooper());
    }

    /**
     * Returns ﻐ, but a zero becomes 1, so an instance whose counter was never advanced still
     * reports 1. Other values, including negatives, pass through unchanged.
     */
    private int ﻛ() {
        int i = 2 % 2;
        int i1 = ﻐ;
        if (i1 == 0) {
            int i2 = ﮐ;
            int i3 = i2 + 93;
            ﺙ = i3 % 128;
            int i4 = i3 % 2;
            int i5 = i2 + 27;
            ﺙ = i5 % 128;
            int i6 = i5 % 2;
            return 1;
        }
        return i1;
    }

    /**
     * Only queues ae$2 with the arguments and returns at once. The listener is handed to the
     * runnable that later runs on the handler thread.
     */
    public final synchronized void ｋ(String s, JSONObject object, JSONObject object1, boolean z, b listener) {
        int i = 2 % 2;
        ﾇ.post(new ae$2(this, s, object, object1, z, listener));
        int i1 = ﮐ + 89;
        ﺙ = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Like ｋ(String, …) this only queues work, here ae$5, and returns before the array is
     * processed.
     */
    public final void ﻛ(JSONArray array, boolean z, b listener) {
        int i = 2 % 2;
        ﾇ.post(new ae$5(this, z, array, listener));
        int i1 = ﺙ + 101;
        ﮐ = i1 % 128;
        if (i1 % 2 != 0) {
            ((ae) null).super$hashCode();
            throw null;
        }
    }

    @Override
    public final JSONObject ﻛ(JSONObject object, boolean z, boolean z1, boolean z2) throws JSONException {
        long firstTime;
        long secondTime;
        // Both clock values are read together under the instance lock, the same lock that the
        // synchronized methods of this class take.
        synchronized (this) {
            firstTime = ju.ﾇ();
            secondTime = ju.ｋ();
        }
        JSONObject object1 = super.ﻛ(object, z, z1, z2);
        JSONException e;
        // The labelled blocks choose the route. A failure while reading the stored timestamp jumps
        // to l1's end and skips every put. A failure in the first put pair jumps to l2's end. Both
        // routes reach the logging step. A zero timestamp breaks l3 so that only the shared put
        // block runs.
        l1: {
            l2: {
                l3: {
                    long optLong;
                    long l1;
                    int[] is;
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        optLong = object1.optLong(ik.ﱟ);
                        // The stored timestamp is removed before any put, so the outgoing object
                        // never carries it under its original key.
                        object1.remove(ik.ﱟ);
                        // Zero is what optLong gives for a missing or unusable value, so such
                        // events keep the current clock pair.
                        if (optLong == 0L) {
                            break l3;
                        }
                        // Shift the second clock by the age of the stored timestamp
                        l1 = secondTime - (firstTime - optLong);
                        is = new int[]{};
                    } catch (JSONException e1) {
                        e = e1;
                        break l1;
                    }
                    try {
                        // With a stored timestamp, the current pair is written first under these
                        // keys. The stored timestamp and the shifted value then go through the
                        // shared block below.
                        object1.put(ﻛ(true, is, "").intern(), firstTime);
                        object1.put(ﾒ(new int[]{}, 3 - View.MeasureSpec.makeMeasureSpec(0, 0))
                                .intern(), secondTime);
                        firstTime = optLong;
                        secondTime = l1;
                    } catch (JSONException e1) {
                        e = e1;
                        break l2;
                    }
                }
                try {
                    object1.put(ﻛ(true, new int[]{}, "").intern(), firstTime);
                    object1.put(ﾒ(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 3).intern(),
                            secondTime);
                    object1.put(ﻛ(false, new int[]{}, "").intern(), ﾒ);
                    object1.put(ﾒ(new int[]{}, 2 - TextUtils.lastIndexOf("", '0', 0, 0))
                            .intern(), ﻛ);
                    // Writes ﻛ(), which is ﻐ with zero mapped to 1.
                    object1.put(ﾒ(new int[]{}, 3 - TextUtils.indexOf("", "", 0)).intern(), ﻛ());
                    // These entries are added only when the shown conditions on as.ﻐ() and its
                    // provider hold. The provider string is skipped when it is null or empty.
                    if (as.ﻐ().ヮ()) {
                        object1.put(ﻛ(true, new int[]{}, "").intern(), true);
                    }
                    ap provider = as.ﻐ().ﭴ();
                    if (provider != null) {
                        String s = provider.ｋ();
                        if (!TextUtils.isEmpty(s)) {
                            object1.put(ﾒ(new int[]{}, 2 - TextUtils.lastIndexOf("", '0', 0))
                                    .intern(), s);
                        }
                    }
                    // Only when z1 is true does the event get the nested object built by
                    // ｋ(JSONObject).
                    if (z1) {
                        ｋ(object1);
                    }
                    return object1;
                } catch (JSONException e1) {
                    e = e1;
                }
            }
        }
        // On any JSONException the error is passed to n.ﻛ and the object is returned as built so
        // far, without throwing.
        String s = ﻛ(false, new int[]{},
                "")
                .intern();
        int[] is = {};
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        n.ﻛ(s, ﾒ(is, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 24).intern(), e);
        return object1;
    }

    /**
     * Builds an object from the four values of jg.ﻛ().ﻐ() and stores it in the event. A put
     * failure is logged and the method returns early, skipping the counter step at the end.
     */
    private synchronized void ｋ(JSONObject object) {
        int i = 2 % 2;
        int i1 = ﺙ + 79;
        ﮐ = i1 % 128;
        int i2 = i1 % 2;
        ig info = jg.ﻛ().ﻐ();
        JSONObject object1 = kc.ｋ(info.ﾒ(), info.ﻐ(), info.ﾇ(), info.ｋ());
        try {
            object.put(ﾒ(new int[]{},
                    9 - KeyEvent.keyCodeFromString("")).intern(), object1);
        } catch (JSONException e) {
            n.ﻛ(ﻛ(false, new int[]{},
                    "")
                    .intern(),
                    ﻛ(false, new int[]{},
                    "")
                    .intern(), e);
            return;
        }
        int i3 = ﮐ + 79;
        ﺙ = i3 % 128;
        int i4 = i3 % 2;
    }

    // Decodes a string from the shared char table: is = {offset, length, shift, rotation}
    private static String ﻛ(boolean z, int[] is, String s) {
        try {
            byte[] bs = (byte[]) (s != null ? s.getBytes("") : s);
            String s1;
            // The loop index h.ﾇ is a static field, so each pass through it happens only inside
            // this synchronized block on h.ﾒ.
            synchronized (h.ﾒ) {
                int i = is[0];
                int i1 = is[1];
                int i2 = is[2];
                int i3 = is[3];
                char[] cs = ﱡ;
                char[] cs1 = new char[i1];
                System.arraycopy(cs, i, cs1, 0, i1);
                // With a byte mask, each output char is the input char doubled, plus the mask bit,
                // minus the previous output char. That chains every char to the one before it.
                if (bs != null) {
                    char[] cs2 = new char[i1];
                    h.ﾇ = 0;
                    char c = '\0';
                    while (h.ﾇ < i1) {
                        if (bs[h.ﾇ] == 1) {
                            cs2[h.ﾇ] = (char) ((cs1[h.ﾇ] << 1) + 1 - c);
                        } else {
                            cs2[h.ﾇ] = (char) ((cs1[h.ﾇ] << 1) - c);
                        }
                        c = cs2[h.ﾇ];
                        h.ﾇ++;
                    }
                    cs1 = cs2;
                }
                // Rotates left by i3 places: with length 5 and i3 = 2, i4 = 3 and "abcde" becomes
                // "cdeab".
                if (i3 > 0) {
                    char[] cs2 = new char[i1];
                    System.arraycopy(cs1, 0, cs2, 0, i1);
                    int i4 = i1 - i3;
                    System.arraycopy(cs2, 0, cs1, i4, i3);
                    System.arraycopy(cs2, i3, cs1, 0, i4);
                }
                // When z is true, the chars are reversed after the rotation.
                if (z) {
                    char[] cs2 = new char[i1];
                    h.ﾇ = 0;
                    while (h.ﾇ < i1) {
                        cs2[h.ﾇ] = cs1[i1 - h.ﾇ - 1];
                        h.ﾇ++;
                    }
                    cs1 = cs2;
                }
                // Lastly subtracts is[2] from every char.
                if (i2 > 0) {
                    h.ﾇ = 0;
                    while (h.ﾇ < i1) {
                        cs1[h.ﾇ] = (char) (cs1[h.ﾇ] - is[2]);
                        h.ﾇ++;
                    }
                }
                s1 = new String(cs1);
            }
            return s1;
        } catch (Throwable throwable) {
            // Any throwable, including the checked one getBytes declares, is rethrown unchanged
            // through rethrow$.
            throw rethrow$(throwable);
        }
    }

    // Decodes a block-ciphered string and returns its first i chars
    private static String ﾒ(int[] is, int i) {
        String s;
        // The working fields of d are static, so the whole decode runs under the lock on d.ﾇ.
        synchronized (d.ﾇ) {
            char[] cs = new char[4];
            char[] cs1 = new char[is.length << 1];
            // The table is cloned, so whatever d.ﾒ does to is1 leaves the static ﻏ unchanged
            // between calls.
            int[] is1 = (int[]) ﻏ.clone();
            d.ﻛ = 0;
            // Each step takes two ints, so is must have an even length. They are split into four
            // 16-bit chars and recombined as two 32-bit halves.
            while (d.ﻛ < is.length) {
                cs[0] = (char) (is[d.ﻛ] >> 16);
                cs[1] = (char) is[d.ﻛ];
                cs[2] = (char) (is[d.ﻛ + 1] >> 16);
                cs[3] = (char) is[d.ﻛ + 1];
                d.ﾒ = (cs[0] << 16) + cs[1];
                d.ｋ = (cs[2] << 16) + cs[3];
                d.ﾒ(is1);
                // Sixteen Feistel rounds: the left half is XORed with the round entry, fed through
                // d.ｋ, XORed into the right half, and the halves swap.
                for (int i1 = 0; i1 < 16; i1++) {
                    d.ｋ = d.ｋ(d.ﾒ ^= is1[i1]) ^ d.ｋ;
                    int i2 = d.ﾒ;
                    d.ﾒ = d.ｋ;
                    d.ｋ = i2;
                }
                // Undoes the last swap and XORs the halves with entries 16 and 17, so is1 must
                // hold at least 18 values.
                int i1 = d.ﾒ;
                d.ﾒ = d.ｋ;
                d.ｋ = i1;
                d.ｋ = i1 ^ is1[16];
                d.ﾒ ^= is1[17];
                int i2 = d.ﾒ;
                int k = d.ｋ;
                cs[0] = (char) (d.ﾒ >>> 16);
                cs[1] = (char) d.ﾒ;
                cs[2] = (char) (d.ｋ >>> 16);
                cs[3] = (char) d.ｋ;
                d.ﾒ(is1);
                // Each pair of input ints yields four output chars, at index d.ﻛ * 2 onward.
                cs1[d.ﻛ << 1] = cs[0];
                cs1[(d.ﻛ << 1) + 1] = cs[1];
                cs1[(d.ﻛ << 1) + 2] = cs[2];
                cs1[(d.ﻛ << 1) + 3] = cs[3];
                d.ﻛ += 2;
            }
            // Keeps only the first i chars, so i must not exceed twice the input length.
            s = new String(cs1, 0, i);
        }
        return s;
    }

    /**
     * Generic erasure lets a checked Throwable escape without a throws clause. The declared
     * RuntimeException return type lets callers write throw rethrow$(…).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives an event object once it has been generated.
     */
    public interface b {
        void onEventGenerated(JSONObject event);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}

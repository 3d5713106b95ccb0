/*
 * Keeps an int divisor and an int valueIn4DP, each stepped by its own method, and ratio combines
 * them as floats. Both start at 0, and isDivisorSet reports whether divisor is nonzero.
 */
package com.jallelor.sdk.checkpoint;

import androidx.lifecycle.Z_2;

public final class RatioCounter {

    private static int N = 0;

    private static int debugln = 1;
    private int divisor;
    private int valueIn4DP;

    // Returns the current divisor and advances it by one.
    public final int takeCount() {
        int i = N;
        // Equals N plus 47; divisor is incremented only when this is odd, so N = 1 gives 48 and
        // leaves divisor unchanged.
        int i1 = (i & 0x30) + (i | 0x30) - 1;
        debugln = i1 % 128;
        int i2 = i1 % 2;
        int divisor = this.divisor;
        if (i2 == 0) {
            this.divisor = divisor;
        } else {
            int i3 = divisor & ~1 | ~divisor & 1;
            int i4 = (divisor & 1) << 1;
            // Reduces to divisor plus 1: for 5, i3 = 4 and i4 = 2, and (4 ^ 2) + ((4 & 2) << 1)
            // gives 6.
            this.divisor = (i3 ^ i4) + ((i3 & i4) << 1);
        }
        return divisor;
    }

    public final float ratio() {
        int i = debugln;
        int i1 = i & ~0x5f | ~i & 0x5f;
        int i2 = -(-((i & 0x5f) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        N = i3 % 128;
        int i4 = i3 % 2;
        float f = valueIn4DP;
        float f1 = divisor;
        // When debugln plus 95 is odd this is the float remainder, otherwise the quotient, so
        // 25000 over 4 gives 6250.0; a zero divisor yields Infinity or NaN rather than an
        // exception.
        return i4 != 0 ? f % f1 : f / f1;
    }

    public final boolean isDivisorSet() {
        int i = N + 122;
        int i1 = (~i + (i << 1)) % 128;
        debugln = i1;
        if (divisor != 0) {
            N = Z_2.z(i1
                    ^ 0x4d, ~-(-((i1 & 0x4d) << 1)), 1, 128);
            return true;
        }
        N = ((i1 & 0x45)
                + (i1 | 0x45)) % 128;
        return false;
    }

    // Returns the current value and advances it by one.
    public final int incrementValue() {
        int i = N;
        int i1 = valueIn4DP;
        // Reduces to valueIn4DP plus 1, wrapping from Integer.MAX_VALUE to Integer.MIN_VALUE.
        valueIn4DP = ((i1 ^ 1 | i1 & 1) << 1) - ~-(i1 & ~1 | ~i1 & 1) - 1;
        int i2 = (i ^ 0x3f) + ((i & 0x3f) << 1);
        debugln = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return i1;
    }
}

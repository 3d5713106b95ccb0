/*
 * Produces element-wise interpolated float arrays for the Tween timing base, which passes a
 * progress value from 0 to 1 into valueAt. valueAt delegates to interpolate, which allocates a
 * fresh array sized to the start array and fills each slot from the matching start and end
 * elements.
 */
package com.jallelor.sdk.timing;

public final class FloatTween extends Tween<float[]> {
    private static int stepSeed = 1;
    private static int seed;

    public FloatTween(long duration, float[] from, float[] to) {
        super(duration, from, to);
    }

    /**
     * Builds a new result array, so callers never receive the from or to array itself. The to
     * array must be at least as long as from, or indexing it fails.
     */
    private float[] interpolate(float position) {
        int i = seed;
        int i1 = (i & ~0x29 | ~i & 0x29) + ((i & 0x29) << 1);
        stepSeed = i1 % 128;
        float[] value = new float[i1 % 2 == 0 ? this.from.length : this.from.length];
        i += 41;
        stepSeed = i % 128;
        int i2 = 0;
        while (i2 < value.length) {
            int i3 = stepSeed;
            int i4 = i3 & 0x5f;
            int i5 = -(-(i3 ^ 0x5f | i4));
            int i6 = (i4 & i5) + (i5 | i4);
            int i7 = i6 % 128;
            seed = i7;
            int i8 = i6 % 2;
            float[] from = this.from;
            if (i8 != 0) {
                float f = from[i2];
                value[i2] = f % (this.to[i2] % f + position);
                i2 += 39;
            } else {
                // Linear interpolation between the start and end values
                float f = from[i2];
                // For example, from 2, to 10 and position 0.25 give 8 * 0.25 + 2 = 4. Position 0
                // yields the from value and position 1 yields the to value.
                value[i2] = (this.to[i2] - f) * position + f;
                int i9 = (i2 & 0x7a) + (i2 | 0x7a);
                int i10 = i9 ^ 0xffffff87;
                int i11 = (i9 & ~0x78 | i10) << 1;
                int i12 = -i10;
                i2 = (i11 ^ i12) + ((i12 & i11) << 1);
            }
            int i9 = i7 & 0x3d;
            int i10 = (i7 ^ 0x3d | i9) << 1;
            int i11 = -((i7 | 0x3d) & ~i9);
            stepSeed = ((i10 ^ i11) + ((i11 & i10) << 1)) % 128;
        }
        int i3 = seed;
        int i4 = (i3 ^ 0x3b | i3 & 0x3b) << 1;
        int i5 = -(~i3 & 0x3b | i3 & ~0x3b);
        int i6 = (i4 & i5) + (i5 | i4);
        stepSeed = i6 % 128;
        if (i6 % 2 == 0) {
            int i7 = 70 / 0;
        }
        return value;
    }

    @Override
    public final float[] valueAt(float position) {
        int i = seed + 19;
        stepSeed = i % 128;
        if (i % 2 == 0) {
            interpolate(position);
            throw null;
        }
        float[] value = interpolate(position);
        stepSeed = (seed + 97) % 128;
        return value;
    }
}

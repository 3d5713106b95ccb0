/*
 * Drives a FloatTween back and forth between two float arrays. restart animates from endValues to
 * startValues over 1000 ms, and reset animates from startValues to endValues over 1200 ms or over
 * a duration scaled from the value passed to setElapsed. Each of these calls replaces the current
 * tween and starts it, and getValues reads whichever tween is current.
 */
package com.jallelor.sdk.timing;

import androidx.lifecycle.Z_2;

public final class TweenController {
    private static int seedCounter = 1;
    private static int phase;
    private final long longDuration;
    private final float[] endValues;
    private long elapsed = -1;
    private final long shortDuration;
    private FloatTween tween;
    private final float[] startValues;

    public TweenController(float[] startValues, float[] endValues) {
        this.startValues = startValues;
        this.endValues = endValues;
        this.shortDuration = 1000;
        this.longDuration = 1200;
        // The initial tween is never started, so calling getValues before restart or reset returns
        // the endValues array itself.
        this.tween = new FloatTween(1000, endValues, startValues);
    }

    public void restart() {
        this.tween = new FloatTween(this.shortDuration, this.endValues, this.startValues);
        this.tween.start();
        int i = phase;
        int i1 = ((i | 0x6a) << 1) - (i ^ 0x6a);
        seedCounter = (~i1 + (i1 << 1)) % 128;
    }

    public float[] getValues() {
        phase = (seedCounter + 81) % 128;
        float[] value = this.tween.getValue();
        int i = seedCounter;
        phase = (((i | 0x3f) << 1) - (i ^ 0x3f)) % 128;
        return value;
    }

    public void reset() {
        int i = phase;
        seedCounter = Z_2.z((i | 0x38) << 1, i ^ 0x38, 1, 128);
        long elapsed = this.elapsed;
        if (elapsed != -1) {
            // Scales the recorded time by 15/80, with a floor of 1 ms. For example, 400 gives 75
            // ms, while 4 gives 60 / 80 = 0, which is raised to 1.
            this.tween = new FloatTween(Math.max(1L, (elapsed * 15) / 80), this.startValues, this.endValues);
            seedCounter = (phase + 1) % 128;
        } else {
            this.tween = new FloatTween(this.longDuration, this.startValues, this.endValues);
            phase = (seedCounter + 101) % 128;
        }
        this.tween.start();
        int i1 = seedCounter;
        int i2 = i1 & 0x1f;
        int i3 = i1 ^ 0x1f | i2;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        phase = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 82 / 0;
        }
    }

    public void setElapsed(long elapsed) {
        int i = seedCounter;
        this.elapsed = elapsed;
        int i1 = i & 0x4b;
        int i2 = ~i1 & (i | 0x4b);
        int i3 = -(-(i1 << 1));
        phase = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
    }
}

/*
 * Holds an immutable frame record of a start time, a timestamp and a supplementary flag, with
 * value-style equals, hashCode and toString over those three fields. Every method also reads and
 * rewrites the two static scratch counters, which all instances share, so the order of calls
 * across instances changes their values. Several methods throw, either a NullPointerException from
 * throw null or an ArithmeticException from a division by zero, when a mixed counter has the
 * guarded parity.
 */
package com.jallelor.sdk.capture;

import androidx.lifecycle.Z_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HeldFrameData {
    // Scratch counters mixed on every call; their parity guards the throwing branches.
    private static int frameScratch = 0;
    private static int scratchIndex = 1;
    /**
     * All three fields are final and set only by the constructor, so a record never changes after
     * it is created.
     */
    private final boolean isSupplementary;
    private final long startTimeFPS;
    private final long timestamp;

    public HeldFrameData(long startTimeFPS, long timestamp, boolean isSupplementary) {
        this.startTimeFPS = startTimeFPS;
        this.timestamp = timestamp;
        this.isSupplementary = isSupplementary;
    }

    /**
     * The counters are mixed before the field is read, so when the mixed value is odd the getter
     * throws and no value is returned.
     */
    public final long getStartTimeFPS() {
        int seed = scratchIndex;
        int sum = (seed ^ 94) + ((seed & 94) << 1);
        int next = ~sum + (sum << 1);
        int reduced = next % 128;
        frameScratch = reduced;
        if (next % 2 != 0) {
            throw null;
        }
        long startTimeFPS = this.startTimeFPS;
        int low = reduced & 99;
        scratchIndex = (((reduced ^ 99 | low) << 1) - ((reduced | 99) & ~low)) % 128;
        return startTimeFPS;
    }

    public final boolean isSupplementary() {
        int seed = scratchIndex;
        int check = (seed ^ 7) + ((seed & 7) << 1);
        frameScratch = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        boolean isSupplementary = this.isSupplementary;
        frameScratch = Z_2.z((seed | 30) << 1, seed ^ 30, 1, 128);
        return isSupplementary;
    }

    /**
     * This getter reads frameScratch and writes only scratchIndex, the reverse of getStartTimeFPS,
     * and an even check value makes it throw after the field read.
     */
    public final long getTimestamp() {
        int seed = frameScratch;
        long timestamp = this.timestamp;
        int low = seed & 81;
        int check = low - ~-(-(seed ^ 81 | low)) - 1;
        scratchIndex = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return timestamp;
    }

    @Override
    @NotNull
    public final String toString() {
        // The text is built before the counters are touched, for example
        // HeldFrameData(startTimeFPS=1, timestamp=2, isSupplementary=true).
        String str = "HeldFrameData(startTimeFPS=" + this.startTimeFPS + ", timestamp=" + this.timestamp + ", isSupplementary=" + this.isSupplementary + ')';
        int seed = scratchIndex;
        int low = seed & 49;
        int high = seed ^ 49 | low;
        int check = (low ^ high) + ((high & low) << 1);
        frameScratch = check % 128;
        if (check % 2 != 0) {
            int trap = 86 / 0;
        }
        return str;
    }

    @Override
    public final int hashCode() {
        int seed = frameScratch;
        int low = seed & 53;
        int doubled = (seed ^ 53 | low) << 1;
        int negated = -(~low & (seed | 53));
        scratchIndex = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
        long startTimeFPS = this.startTimeFPS;
        // Each long is folded to an int by XOR-ing its high and low words, and the start time hash
        // is then pre-multiplied by 31.
        int startHash = (int) (startTimeFPS ^ startTimeFPS >>> 32) * 31;
        long timestamp = this.timestamp;
        int timestampHash = -(-(int) (timestamp ^ timestamp >>> 32));
        // sumHigh plus sumLow is twice the OR minus the XOR, which equals the plain sum, so hash
        // becomes (startHash + timestampHash) * 31.
        int sumHigh = (startHash | timestampHash) << 1;
        int sumLow = -(startHash ^ timestampHash);
        int hash = ((sumHigh & sumLow) + (sumLow | sumHigh)) * 31;
        int supplementaryBit = this.isSupplementary ? 1 : 0;
        // This branch runs only when the flag is true. It shifts the counters and leaves
        // supplementaryBit at 1.
        if ((supplementaryBit ^ 1) == 0) {
            seed += 101;
            int next = seed % 128;
            scratchIndex = next;
            int nextLow = next & 79;
            int nextHigh = next ^ 79 | nextLow;
            frameScratch = (((nextLow | nextHigh) << 1) - (nextHigh ^ nextLow)) % 128;
            supplementaryBit = 1;
        }
        // This bitwise form reduces to hash + supplementaryBit. For start 1, timestamp 2 and a
        // true flag, startHash is 31 and timestampHash is 2, so hash is 33 * 31 = 1023 and the
        // result is 1024.
        int result = (~supplementaryBit & hash | ~hash & supplementaryBit) - ~-(-((supplementaryBit & hash) << 1)) - 1;
        scratchIndex = (frameScratch + 71) % 128;
        return result;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // The checks run in order: same reference, type, start time, timestamp, flag. A null
        // argument fails the instanceof test and gives false, and the same reference gives true
        // without reading any field.
        int seed = frameScratch;
        int next = (-2 - ~(seed + 2)) % 128;
        scratchIndex = next;
        boolean unequal = false;
        // Every branch updates the scratch values, but the boolean returned depends only on the
        // field comparisons.
        if (this == obj) {
            int low = next & 123;
            int high = next ^ 123 | low;
            int check = ((low | high) << 1) - (low ^ high);
            frameScratch = check % 128;
            return true;
        } else if (!(obj instanceof HeldFrameData)) {
            int low = next & 29;
            int check = (~low & (next | 29)) + (low << 1);
            frameScratch = check % 128;
            boolean answer = unequal;
            frameScratch = Z_2.z((next ^ 73 | next & 73) << 1, ~-(next & ~73 | ~next & 73), 1, 128);
            return answer;
        } else if (this.startTimeFPS != ((HeldFrameData) obj).startTimeFPS) {
            int high = seed | 57;
            int check = (high << 1) - ~-(high & ~(seed & 57)) - 1;
            scratchIndex = check % 128;
            return unequal;
        } else if (this.timestamp != ((HeldFrameData) obj).timestamp) {
            int sum = ((seed | 86) << 1) - (seed ^ 86);
            int check = ~sum + (sum << 1);
            scratchIndex = check % 128;
            if (check % 2 == 0) {
                int trap = 33 / 0;
            }
            return false;
        } else if (this.isSupplementary != ((HeldFrameData) obj).isSupplementary) {
            int doubled = (next ^ 45 | next & 45) << 1;
            int negated = -(next & ~45 | ~next & 45);
            int check = (doubled ^ negated) + ((doubled & negated) << 1);
            frameScratch = check % 128;
            return unequal;
        } else {
            // All three fields match here, so the result is true unless the parity check throws
            // first.
            seed += 109;
            scratchIndex = seed % 128;
            if (seed % 2 == 0) {
                throw null;
            }
            return true;
        }
    }
}

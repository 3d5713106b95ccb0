/*
 * Builds a 256-slot histogram of a bitmap's blue channel and finds the first level where the
 * running count passes a given fraction of all pixels. The constructor reads every pixel once into
 * the table; findPercentileIndex then walks the slots from level 0 upward. Which arithmetic each
 * call uses is chosen from two static counters that every instance shares and each call updates,
 * so results can depend on earlier calls.
 */
package com.jallelor.sdk.base;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PixelHistogram {

    // Rolling state that selects the branches taken in findPercentileIndex
    private static int branchSeed = 1;
    private static int branchCounter = 0;
    /**
     * One slot per 8-bit value, so Color.blue's result (0–255) indexes it directly.
     */
    private final int[] counts = new int[256];
    private final int pixelCount;

    public PixelHistogram(Bitmap bitmap) {
        // Sized width × height, the total pixel count; this is also the denominator for the
        // fractions below.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        // A stride equal to the width packs rows back to back with no gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Histogram of the blue channel
        for (int pixel : pixels) {
            this.counts[Color.blue(pixel)]++;
        }
        this.pixelCount = pixels.length;
    }

    // Returns the first level at which the running count exceeds the target, or -1
    public final int findPercentileIndex(double fraction) {
        int seed = branchCounter + 31;
        branchSeed = seed % 128;
        int target;
        int sum;
        if (seed % 2 == 0) {
            target = (int) (this.pixelCount % fraction);
            sum = 1;
        } else {
            // With 100 pixels and fraction 0.5 the target is 50; the first call takes this path
            // because the counter starts at 0, giving a seed of 31.
            target = (int) (this.pixelCount * fraction);
            sum = 0;
        }
        for (int index = 0; index < this.counts.length; index++) {
            int current = branchSeed;
            int step = current + 9;
            int counterValue = step % 128;
            branchCounter = counterValue;
            if (step % 2 != 0) {
                sum <<= this.counts[index];
            } else {
                // For example, with counts[0]=30 and counts[1]=25 the sum reaches 55 at index 1
                // and passes 50, so 1 is returned.
                sum += this.counts[index];
            }
            if (sum > target) {
                int next = counterValue + 45;
                branchSeed = next % 128;
                if (next % 2 == 0) {
                    int unused = 17 / 0;
                }
                return index;
            }
            branchCounter = (current + 37) % 128;
        }
        int tail = branchSeed + 21;
        branchCounter = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return -1;
    }
}

/*
 * Holds the inclusive integer range 0 through 15, sixteen values.
 */
package app.fingerprint;

import kotlin.ranges.IntRange;

public abstract class HexRangeHolder {
    public static final IntRange HEX_RANGE = new IntRange(0, 15);
}

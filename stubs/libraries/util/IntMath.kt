/*
 * Stand-in: an obfuscator static helper holder (no library class), like androidx.lifecycle.Z_2. The
 * engine calls only its modular-sum outline on its %128 parity counters.
 */
package util

object IntMath {
    /** (a + b + c) mod m: with a = x ^ k and b = (x & k) shl 1 this is x + k + c. */
    @JvmStatic
    fun sumMod(a: Int, b: Int, c: Int, m: Int): Int = (a + b + c) % m
}

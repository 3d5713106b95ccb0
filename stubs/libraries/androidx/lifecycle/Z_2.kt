/*
 * Stand-in: the obfuscator's static helper holder that R8 merged into this shrunk name (no
 * library class). The engine calls only its modular-add outlines z/y on its %128 parity
 * counters (same shape as app.util2.ConstantHelpers.wrapIndex).
 */
package androidx.lifecycle

object Z_2 {
    /** (a - b - c) mod m: with b = ~x and c = 1 this is a + x. */
    @JvmStatic
    fun z(a: Int, b: Int, c: Int, m: Int): Int = (a - b - c) % m

    /** (a + b + c) mod m: with a = x ^ k and b = (x & k) shl 1 this is x + k + c. */
    @JvmStatic
    fun y(a: Int, b: Int, c: Int, m: Int): Int = (a + b + c) % m
}

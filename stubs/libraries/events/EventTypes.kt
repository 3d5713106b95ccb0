/*
 * Stand-in: another copy of the obfuscator's modular-add outline (see androidx.lifecycle.Z_2.z)
 * that R8 left under this name; the engine's socket channel calls it on its parity counters.
 */
package events

object EventTypes {
    @JvmStatic
    fun combine(a: Int, b: Int, c: Int, m: Int): Int = (a - b - c) % m
}

/*
 * Collects encoded byte chunks and, on the last one, seals them through a method loaded by
 * reflection. finishChunk encodes each array with encodeChunk and keeps it in chunks. Non-final
 * calls return the input as it came. The final call combines the hash bytes with every stored
 * chunk, encodes the result and hands it, with the raw data and hash, to the cached method. Two
 * counters in the companion object are shared by all instances and advanced by every accessor and
 * call, and each step throws when its derived value has the wrong parity.
 */
package com.jallelor.sdk.session2

import android.media.AudioTrack
import android.os.SystemClock
import androidx.lifecycle.Z_2
import com.jallelor.sdk.core.ReflectionHelper
import com.jallelor.sdk.errors.WrappedException
import com.jallelor.sdk.utils.BytesHelper
import com.jallelor.sdk.utils.ChunkCombiner
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

class ChunkBuffer {
    /**
     * Backing value for timestamp; the setter stores it before its parity check, so it is kept
     * even when that check throws.
     */
    private var lastTimestamp = 0L

    private val chunks = mutableListOf<ByteArray>()

    var timestamp: Long
        get() {
            // Throws when flowCounter is even, since adding 17 then gives an odd value.
            val next = flowCounter + 17
            val reduced = next % 128
            flowParity = reduced
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            val value = lastTimestamp
            flowCounter = Z_2.y(reduced and 0x22, reduced or 0x22, -1, 128)
            return value
        }
        set(value) {
            val seed = flowCounter
            lastTimestamp = value
            // These two lines reduce to seed + 117, so the setter throws when flowCounter is even.
            val mixed = (seed xor 0x76) + ((seed and 0x76) shl 1)
            val next = mixed.inv() + (mixed shl 1)
            flowParity = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

    fun finishChunk(data: ByteArray, isLast: Boolean, hash: String): ByteArray {
        val next = flowParity + 7
        flowCounter = next % 128
        // Every call appends, so chunks holds the encoded form of each array passed in so far.
        chunks.add(encodeChunk(data))
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }

        if (isLast) {
            val combined = encodeChunk(ChunkCombiner.combine(hash.toByteArray(StandardCharsets.UTF_8), chunks))
            // The final chunk is sealed by a method that is resolved once and cached.
            val sealed: ByteArray = try {
                // Looked up under a fixed key, so the class is loaded and the method found only on
                // the first final chunk.
                var method: Any? = ReflectionHelper.methodCache[-1027392999]
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clazz = ReflectionHelper.loadClass(
                        31 - (android.os.Process.myPid() shr 22),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 296
                    ) as Class<*>
                    method = clazz.getMethod("int", ByteArray::class.java, ByteArray::class.java, String::class.java)
                    ReflectionHelper.methodCache[-1027392999] = method
                }
                (method as Method).invoke(null, data, combined, hash) as ByteArray
            } catch (e: Throwable) {
                // Reflection wraps the target's exception, so its cause is rethrown to surface the
                // sealing method's own error.
                throw e.cause ?: e
            }
            val current = flowCounter
            val doubled = ((current xor 0x59) or (current and 0x59)) shl 1
            val negated = -((current.inv() and 0x59) or (current and 0x59.inv()))
            // Works out to current + 89; for example current 123 gives 212, even, so no throw.
            val after = (doubled and negated) + (negated or doubled)
            flowParity = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return sealed
        }

        val current = flowCounter
        val after = (current xor 0x65) + ((current and 0x65) shl 1)
        flowParity = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
        return data
    }

    companion object {
        // Counters updated on every call; certain values make the call fail.
        private var flowCounter = 1

        private var flowParity = 0

        @JvmStatic
        private fun encodeChunk(bytes: ByteArray): ByteArray {
            val seed = flowParity
            val mixed = seed xor 0x7b
            // Equals seed + 123; from flowParity 0 this is 123, odd, so the check below passes.
            val next = (((seed and 0x7b) or mixed) shl 1) - mixed
            flowCounter = next % 128
            val encoded: ByteArray = try {
                val result: ByteArray = BytesHelper.encode(bytes)
                if (next % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                result
            } catch (e: Exception) {
                // Both encoder failures and the parity exception thrown just above surface as
                // WrappedException.
                throw WrappedException(e)
            }
            val current = flowCounter
            val both = current and 0x47
            val either = (current xor 0x47) or both
            val after = ((both or either) shl 1) - (either xor both)
            flowParity = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
            return encoded
        }
    }
}

/*
 * Bundles several callback roles in one class: slide listener stubs, a module version chooser that
 * compares local and remote versions, a profile installer logger that maps result codes to names,
 * and a lookup in get keyed by kind. A static helper turns a string into a 128-bit hash written as
 * hex, working through 16-byte blocks and then a tail. The kind set at construction is the only
 * state, and only get reads it. The other methods use only their arguments, so they can be called
 * in any order.
 */
package app.profile2

import android.content.Context
import android.util.Log
import androidx.profileinstaller.ProfileInstaller
import app.core.ValueFactory2
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.H4_2
import com.google.android.gms.internal.measurement.I3
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.J4_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.K4_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.z4
import com.ncorti.slidetoact.SlideToActView
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The kind picks which value [get] returns. Kinds 16 to 28 each have their own branch,
 * and any other kind falls to the last one.
 */
class Cache(val kind: Int) : SlideToActView.OnSlideCompleteListener, SlideToActView.OnSlideResetListener,
    DynamiteModule.VersionPolicy, ProfileInstaller.DiagnosticsCallback, ValueFactory2 {

    /**
     * Ignores both arguments and returns 1.0 for every input.
     */
    fun computeScale(first: Float, second: Float): Float {
        return 1.0f
    }

    /**
     * Both slide callbacks have empty bodies, so completing or resetting a slide has no effect
     * here.
     */
    override fun onSlideComplete(view: SlideToActView) {
    }

    override fun onSlideReset(view: SlideToActView) {
    }

    // zza is IVersions' local version lookup, zzb its remote one.
    override fun selectModule(
        context: Context,
        id: String,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): DynamiteModule.VersionPolicy.SelectionResult {
        // The result is filled in place: both versions first, then the selection, which is
        // computed from them.
        val result = DynamiteModule.VersionPolicy.SelectionResult()
        result.localVersion = versions.zza(context, id)
        result.remoteVersion = versions.zzb(context, id, true)
        // Selection is 0 only when both versions are 0, and 1 when the local version is older.
        // Otherwise it is -1, which includes equal versions. For example, local 3 and remote 5
        // give 1, and 5 and 5 give -1.
        result.selection = if (result.localVersion == 0 && result.remoteVersion == 0) 0 else if (result.localVersion < result.remoteVersion) 1 else -1
        return result
    }

    // The shrunk callback kept only this message; the code and data are not looked at.
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps each known result code to its name. Code 9 and any unlisted code give an empty message,
     * which is still logged.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level and pass data as the throwable, so data must be null
        // or a Throwable here or the cast throws ClassCastException. For example, code 7 with an
        // IOException logs RESULT_IO_EXCEPTION with its stack trace, while code 1 logs
        // RESULT_INSTALL_SUCCESS at debug level and ignores data.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    companion object {
        /** Hashes the UTF-8 bytes of [data] into two 64-bit halves, written out as hex. */
        @JvmStatic
        fun hashToHex(data: String): String {
            val bytes = data.toByteArray(Charsets.UTF_8)
            // The length mixed in at the end is the string's char count, not the count of UTF-8
            // bytes; for text where every char is one byte, the two are equal.
            val length = data.length
            val buffer = ByteBuffer.wrap(bytes)
            // Little-endian order makes each getLong read its 8 bytes lowest first, the same order
            // readTail builds.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            var h1 = 0L
            var h2 = 0L
            // Each pass consumes 16 bytes as two longs and mixes k1 into h1 and k2 into h2. Each
            // half also adds in the other, so the halves stay coupled. A 40-byte input runs two
            // passes and leaves 8 bytes.
            while (buffer.remaining() >= 16) {
                val k1 = buffer.getLong()
                val k2 = buffer.getLong()
                h1 = ((k1 * -8663945395140668459L).rotateLeft(31) * 5545529020109919103L xor h1).rotateLeft(27) + h2
                h1 = h1 * 5 + 1390208809
                h2 = ((k2 * 5545529020109919103L).rotateLeft(33) * -8663945395140668459L xor h2).rotateLeft(31) + h1
                h2 = h2 * 5 + 944331445
            }
            // compact moves the unread tail to index 0, and flip then limits the buffer to it. The
            // tail therefore always starts at absolute index 0, and remaining gives its size, 0 to
            // 15. With 20 bytes, 4 remain and end up at indexes 0 to 3.
            buffer.compact()
            (buffer as Buffer).flip()
            if (buffer.remaining() > 0) {
                val remaining = buffer.remaining()
                val k1: Long
                val k2: Long
                // A tail of 1 to 7 bytes fills only k1, and exactly 8 bytes is one getLong. With 9
                // to 15 bytes, the first 8 go into k1 and the rest into k2. The else branch cannot
                // be reached, because remaining is always between 1 and 15 here.
                when (remaining) {
                    in 1..7 -> {
                        k1 = readTail(buffer, 0, remaining)
                        k2 = 0L
                    }
                    8 -> {
                        k1 = buffer.getLong()
                        k2 = 0L
                    }
                    in 9..15 -> {
                        k2 = readTail(buffer, 8, remaining)
                        k1 = buffer.getLong()
                    }
                    else -> throw AssertionError("Code should not reach here!")
                }
                // Tail words get the same multiply and rotate as full blocks but are only xored
                // in, without the rotate, add and multiply step that follows in the loop.
                h1 = h1 xor (k1 * -8663945395140668459L).rotateLeft(31) * 5545529020109919103L
                h2 = h2 xor (k2 * 5545529020109919103L).rotateLeft(33) * -8663945395140668459L
            }
            // The length is mixed into both halves, and each half goes through two
            // xor-shift-multiply rounds and a final xor-shift. The halves are then added into each
            // other twice. For an empty string, h1 and h2 stay 0 throughout and the result is
            // "00".
            val len = length.toLong()
            h2 = h2 xor len
            h1 = (h1 xor len) + h2
            h2 += h1
            h1 = (h1 xor (h1 ushr 33)) * -49064778989728563L
            h1 = (h1 xor (h1 ushr 33)) * -4265267296055464877L
            h1 = h1 xor (h1 ushr 33)
            h2 = (h2 xor (h2 ushr 33)) * -49064778989728563L
            h2 = (h2 xor (h2 ushr 33)) * -4265267296055464877L
            h2 = h2 xor (h2 ushr 33)
            h1 += h2
            h2 += h1
            val longArray = longArrayOf(h1, h2)
            val hashSb = StringBuilder()
            // toHexString writes no leading zeros, so each half gives 1 to 16 digits and the whole
            // string is 2 to 32 chars long.
            for (part in longArray) {
                hashSb.append(java.lang.Long.toHexString(part))
            }
            return hashSb.toString()
        }

        // Little-endian value of the bytes at [from] until [until], read without moving the position.
        private fun readTail(buffer: ByteBuffer, from: Int, until: Int): Long {
            var tail = 0L
            // Walks from the highest index down and shifts earlier bytes up, so the byte at from
            // ends up lowest: bytes 01 02 03 at indexes 0 to 2 give 0x030201. The 0xff mask keeps
            // a negative byte's sign extension from spilling into higher bytes.
            for (index in until - 1 downTo from) {
                tail = (tail shl 8) xor (buffer.get(index).toLong() and 0xffL)
            }
            return tail
        }
    }

    /**
     * Each branch reads one value and casts it to the type its kind returns: kinds 18 and 24 give
     * a nullable String, 19 and 23 a Long, 21 and 22 an Int, and the rest a Boolean.
     */
    override fun get(): Any? {
        val configValue: String?
        var booleanValue: Boolean

        when (kind) {
            18 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                configValue = o3_2.V.a() as String?
                return configValue
            }
            19 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                // Non-null casts such as as Long or as Boolean throw if the value read is null, so
                // only the String kinds can return null.
                val longValue: Long = o3_2.b.a() as Long
                longValue.javaClass
                return longValue
            }
            17 -> {
                ((H4_2.b.get() as K4_2) as J4_2).javaClass
                booleanValue = J4_2.b.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }
            27 -> {
                ((A4_2.b.get() as z4) as C4_2).javaClass
                booleanValue = C4_2.c.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }

            26 -> {
                ((F3_2.b.get() as I3) as H3_2).javaClass
                booleanValue = H3_2.a.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }
            24 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                val str: String? = o3_2.u.a() as String?
                return str
            }

            23 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                val num = o3_2.F.a() as Long
                num.javaClass
                return num
            }
            16 -> {
                ((R3_2.b.get() as U3_2) as T3_2).javaClass
                booleanValue = T3_2.a.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }


            21 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                // toInt keeps only the low 32 bits, so a stored 4294967297 comes back as 1, and
                // values above Int.MAX_VALUE can turn negative; kind 22 behaves the same.
                return (o3_2.o.a() as Long).toInt()
            }

            22 -> {
                ((m3_2.b.get() as l3_2) as o3_2).javaClass
                return (o3_2.p.a() as Long).toInt()
            }

            20 -> {
                ((K3_2.b.get() as J3_2) as M3_2).javaClass
                booleanValue = M3_2.a.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }

            25 -> {
                ((K3_2.b.get() as J3_2) as M3_2).javaClass
                booleanValue = M3_2.d.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }
            28 -> {
                ((W3_2.b.get() as V3_2) as Y3).javaClass
                booleanValue = Y3.a.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }

            else -> {
                ((o4_2.b.get() as n4_2) as q4_2).javaClass
                // Kinds below 16 or above 28, including 0 and negative kinds, reach this branch
                // and, like the other Boolean kinds, throw rather than return null.
                booleanValue = q4_2.e.a() as Boolean
                booleanValue.javaClass
                return booleanValue
            }
        }
    }


}

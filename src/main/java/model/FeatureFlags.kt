package model

import app.measurement.MeasurementHelper
import base.AppBase
import binder.BinderInterface
import camera.CameraUpdateFactoryDelegate
import camera.ViewUtils
import cameracompat.PackageRecord
import common.Preconditions
import app.runnables.ActionHandler
import mapping.MapException
import network.NetworkUtil
import parcel.ParcelWriter
import presenter.PresenterFactory
import app.fingerprint.RequestPresenter
import util.EventTypes
import wrapper.ObjectWrapperStub
import androidx.core.os.HandlerCompat
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.maps.model.LatLng
import okio.Buffer

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.Surface

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

abstract class FeatureFlags : AppBase {

    companion object {
        fun findCameraId(facingCamera: PackageRecord, facing: Int?, cameraIds: List<String>): String? {
            if (facing == null) {
                return null
            }
            // Both ids "0" and "1" must be listed, otherwise null. A facing other than 0 or 1 also
            // gives null.
            if (!cameraIds.contains("0") || !cameraIds.contains("1")) {
                return null
            }
            if (facing == 1) {
                if (facingCamera.getCharacteristics("0").get(CameraCharacteristics.LENS_FACING) == 1) return "1"
            } else {
                if (facing == 0) {
                    if (facingCamera.getCharacteristics("1").get(CameraCharacteristics.LENS_FACING) == 0) return "0"
                }
            }
            return null
        }

        /**
         * Maps a zero-based index to its one-based value, or 1 when the index is out of range.
         */
        fun valueFromIndex(index: Int): Int {
            // Index 3 gives 4; index 6 or -1 gives the fallback 1.
            return MutableList(6) { it + 1 }.firstOrNull { it - 1 == index } ?: 1
        }

        fun surfaceRotationToDegrees(rotation: Int): Int {
            // Only the four Surface rotation constants are accepted; any other value throws.
            return when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
        }

        @Volatile
        var mainHandler: Handler? = null
            get() {
                // Fast path without locking once the handler exists. @Volatile makes the handler
                // written under the lock visible to other threads.
                if (field != null) {
                    return field
                }
                synchronized(FeatureFlags::class.java) {
                    // Checked again under the lock because another thread may have created the
                    // handler while this one waited, so only one is ever assigned.
                    if (field == null) {
                        field = HandlerCompat.createAsync(Looper.getMainLooper())
                    }
                }
                return field
            }

        var cameraUpdateFactory: CameraUpdateFactoryDelegate? = null

        fun newLatLngUpdate(latLng: LatLng, zoom: Float): ActionHandler {
            Preconditions.checkNotNull(latLng, "latLng must not be null")
            try {
                val factory: BinderInterface? = cameraUpdateFactory
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                val data = factory!!.obtainData()
                // latLng then zoom is the layout the receiving side reads for transaction code 9.
                ParcelWriter.writeParcelable(data, latLng)
                data.writeFloat(zoom)
                val reply: Parcel = factory.transact(data, 9)
                val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                // Recycled only after the binder is read, since a recycled parcel must not be
                // read.
                reply.recycle()
                return ActionHandler(wrapper)
            } catch (e: RemoteException) {
                // RemoteException is rethrown as MapException with code 4, keeping the original
                // cause.
                throw MapException(4, e)
            }
        }

        fun isProcessorEntry(pair: Pair<*, *>): Boolean {
            // Only the key "processor" matches. Its value must be a CharSequence or the cast
            // throws, and an empty value counts as all digits.
            if (pair.first == "processor") {
                // The value must consist of digits only.
                val second = pair.second as CharSequence
                for (i in 0 until second.length) {
                    if (!Character.isDigit(second[i])) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        fun restoreState(keys: Bundle?, values: Bundle?): SavedStateHandle {
            // With no keys bundle, the entries of values are copied as they are. With neither
            // bundle, the handle starts empty.
            if (keys == null) {
                if (values == null) {
                    return SavedStateHandle()
                }
                val state: MutableMap<String, Any?> = HashMap()
                for (key in values.keySet()) {
                    state[key] = values[key]
                }
                return SavedStateHandle(state)
            }
            val loader = SavedStateHandle::class.java.classLoader!!
            // The loader must be set before the lists are read so their Parcelable elements can be
            // unmarshalled.
            keys.classLoader = loader
            val keysList: List<Any?>? = keys.getParcelableArrayList<Parcelable>("keys")
            val valuesList: List<Any?>? = keys.getParcelableArrayList<Parcelable>("values")
            // The bundle holds two parallel lists, "keys" and "values". A missing list or a length
            // mismatch is rejected.
            if (keysList == null || valuesList == null || keysList.size != valuesList.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            val state: MutableMap<String, Any?> = LinkedHashMap()
            var i = 0
            val size = keysList.size
            while (i < size) {
                // A non-String key throws ClassCastException. A repeated key keeps the later
                // value, and LinkedHashMap keeps the saved order.
                state[keysList[i] as String] = valuesList[i]
                i++
            }
            return SavedStateHandle(state)
        }

        fun checkElementsNotNull(count: Int, array: Array<out Any?>) {
            // Only the first count elements are checked. A count above array.size throws
            // ArrayIndexOutOfBoundsException.
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        fun logDebug(classTag: String, pattern: String, arg: Any?) {
            val tag = makeTag(classTag)
            // The message is formatted only when the tag is loggable at this level, using the
            // default locale.
            if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(pattern, arg))
        }

        fun logError(classTag: String, msg: String, throwable: Exception?) {
            val tag = makeTag(classTag)
            if (Log.isLoggable(tag, Log.ERROR)) Log.e(tag, msg, throwable)
        }

        fun makeTag(classTag: String): String {
            // Before API 26, Log.isLoggable throws IllegalArgumentException for tags longer than
            // 23 characters. "TRuntime." takes 9, so on those versions a class tag is cut after 14
            // characters.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "TRuntime.$classTag" else {
                val name = "TRuntime.$classTag"
                if (name.length > 23) name.substring(0, 23) else name
            }
        }

        fun sum(v: IntArray?): Int {
            var result = 0
            // A null array throws NullPointerException, an empty one gives 0, and overflow wraps
            // silently.
            for (`val` in v!!) {
                result += `val`
            }
            return result
        }

        /**
         * Rounds to the nearest int, with halves rounded away from zero: `-91.5` gives `-92`,
         * where [Math.round] would give `-91`.
         * @param `number` value to be rounded
         * @return the rounded value as an int
         */
        fun roundHalfAway(number: Float): Int {
            // toInt() truncates toward zero, so shifting by half first rounds away from zero: 2.5
            // becomes 3.0 and 3, -2.5 becomes -3.0 and -3, -2.4 becomes -2.9 and -2.
            return (number + if (number < 0) -0.5f else 0.5f).toInt()
        }

        // =========================== CIDADES QUE PRECISAM DE PERSONALIZAÇÃO =================
        fun isCuritiba(): Boolean {
            // Each check compares the fixed "bikebh" with its own name, so only isBikebh returns
            // true.
            return "bikebh" == "curitiba"
        }
        fun isFortaleza(): Boolean {
            return "bikebh" == "fortaleza"
        }
        fun isZaeAracaju(): Boolean {
            return "bikebh" == "zaearacaju"
        }
        fun isZaeBarbalha(): Boolean {
            return "bikebh" == "zaebarbalha"
        }
        fun isBraganca(): Boolean {
            return "bikebh" == "braganca"
        }
        fun isIntegraUfrj(): Boolean {
            return "bikebh" == "integraufrj"
        }
        fun isSantos(): Boolean {
            return "bikebh" == "santos"
        }
        fun isZaeSerra(): Boolean {
            return "bikebh" == "zaeserra"
        }
        fun isZaePelotas(): Boolean {
            return "bikebh" == "zaepelotas"
        }
        fun isPelotas(): Boolean {
            return "bikebh" == "pelotas"
        }
        fun isPetrolina(): Boolean {
            return "bikebh" == "petrolina"
        }
        fun isZaeFozDoIguacu(): Boolean {
            return "bikebh" == "zaefozdoiguacu"
        }
        fun isRecife(): Boolean {
            return "bikebh" == "recife"
        }

        fun isBikeNiteroi(): Boolean {
            return "bikebh" == "bikeniteroi"
        }

        fun isBikes(): Boolean {
            return "bikebh" == "bikes"
        }

        fun isBicicletar(): Boolean {
            return "bikebh" == "bicicletar"
        }

        fun isBikeVitoria(): Boolean {
            return "bikebh" == "bikevitoria"
        }

        fun isPesqueira(): Boolean {
            return "bikebh" == "pesqueira"
        }

        fun isRioBranco(): Boolean {
            return "bikebh" == "riobranco"
        }

        fun isSaoJoseDosCampos(): Boolean {
            return "bikebh" == "saojosedoscampos"
        }

        fun isUfjf(): Boolean {
            return "bikebh" == "ufjf"
        }

        fun isCaraguatatuba(): Boolean {
            return "bikebh" == "caraguatatuba"
        }

        fun isBikeSantos(): Boolean {
            return "bikebh" == "bikesantos"
        }

        fun isMarica(): Boolean {
            return "bikebh" == "marica"
        }

        fun isMobFacil(): Boolean {
            return "bikebh" == "mobfacil"
        }

        fun isCrato(): Boolean {
            return "bikebh" == "crato"
        }

        fun isCaruaru(): Boolean {
            return "bikebh" == "caruaru"
        }

        fun isBikebh(): Boolean {
            return "bikebh" == "bikebh"
        }

        fun isBikeSanja(): Boolean {
            return "bikebh" == "bikesanja"
        }
        // =====================================================================================

        fun createSettings(analytics: MeasurementHelper): RequestPresenter {
            val settings = RequestPresenter(11, false)
            settings.factory = PresenterFactory(0)
            return settings
        }

        /**
         * Only "%s" is replaced; any other specifier is copied as text. lenientFormat("%s + %s",
         * 1) gives "1 + %s", and lenientFormat("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
         */
        fun lenientFormat(template: String, vararg args: Any?): String {
            var args: Array<Any?> = args as Array<Any?>
            for (index in args.indices) {
                val arg = args[index]
                // Arguments are turned into strings up front. A throwing toString() then yields a
                // "<Class@hash threw Exception>" marker and a logged warning instead of failing
                // the whole message.
                args[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Fall back to the default Object form when toString() fails.
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings").logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // Sized for about 16 characters per argument on top of the template.
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i])
                // Skip the two characters of "%s".
                templateStart = placeholderStart + 2
                i += 1
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        fun getRelativeImageRotation(
                destRotationDegrees: Int,
                sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
            val result: Int
            if (isOppositeFacing) {
                result = EventTypes.subtractWrapped(sourceRotationDegrees, destRotationDegrees, 360, 360)
            } else {
                // Same-facing rotations add: 270 and 180 give 450 % 360 = 90. % keeps the sign of
                // its left side, so negative degrees give a negative result.
                result = (sourceRotationDegrees + destRotationDegrees) % 360
            }
            if (ViewUtils.isDebugEnabled("CameraOrientationUtil")) {
                ViewUtils.debug("CameraOrientationUtil",
                        "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees
                                + ", sourceRotationDegrees=" + sourceRotationDegrees + ", " + "isOppositeFacing="
                                + isOppositeFacing + ", result=" + result)
            }
            return result
        }

        fun normalizeHost(host: String): String? {
            var host = host
            if (host.contains(":")) { // Assume it's IPv6.
                val inetAddress: InetAddress? = if (host.startsWith("[") && host.endsWith(
                        "]")) {
                    // Legacy host with square braces.
                    parseIpv6(1, host.length - 1, host)
                } else {
                    parseIpv6(0, host.length, host)
                }
                if (inetAddress == null) {
                    return null
                }
                val address: ByteArray = inetAddress.address
                if (address.size == 16) {
                    return inet6AddressToAscii(address)
                }
                if (address.size == 4) {
                    return inetAddress.hostAddress // IPv4
                }
                throw AssertionError("Invalid IPv6 address: '" + host + "'")
            }
            try {
                // Locale.US keeps the lowercasing free of locale rules such as the Turkish dotless
                // i. An input that IDN rejects gives null.
                host = IDN.toASCII(host).lowercase(Locale.US)
            } catch (e: IllegalArgumentException) {
                return null
            }
            if (host.length == 0) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            if (containsInvalidHostnameAsciiCodes(host)) return null

            return host
        }

        fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
            var limit: Int = limit
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                if (b == address.size) {
                    return null // Too many groups.
                }

                // Read a delimiter.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) {
                        return null // Multiple "::" delimiters.
                    }
                    i += 2
                    // The two bytes skipped here stay zero, so "::" always stands for at least one
                    // zero group. compress marks where the groups written after it begin; they are
                    // moved to the end below.
                    b += 2
                    compress = b
                    if (i == limit) {
                        break
                    }
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (input.startsWith(":", i)) {
                        i += 1
                    } else if (input.startsWith(".", i)) {
                        // If we see a '.', rewind to the beginning of the previous group and parse as IPv4.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null
                        }
                        b += 2 // We rewound two bytes and then added four.
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var value = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit = NetworkUtil.parseHexDigit(input[i])
                    if (hexDigit == -1) break
                    // Groups longer than four hex digits are rejected below, so a kept value never
                    // exceeds 0xffff.
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) {
                    return null // Group is the wrong size.
                }

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (value.ushr(8) and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }

            // All done. If compression happened, we need to move bytes to the right place in the
            // address. Here's a sample:
            //
            //      input: "1111:2222:3333::7777:8888"
            //     before: { 11, 11, 22, 22, 33, 33, 77, 77, 88, 88, 00, 00, 00, 00, 00, 00 }
            //   compress: 6
            //          b: 10
            //      after: { 11, 11, 22, 22, 33, 33, 00, 00, 00, 00, 00, 00, 77, 77, 88, 88 }
            //                                       \____________________/  \____________/
            //                                                zero                move
            if (b != address.size) {
                // Without "::" all eight groups must be present.
                if (compress == -1) {
                    return null // Address didn't have compression or enough groups.
                }
                limit = b - compress
                System.arraycopy(address, compress, address, address.size - limit, limit)
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /** @param address The 16 bytes beginning at `address`
         * @return the string representation of this address.
         */
        internal fun inet6AddressToAscii(address: ByteArray): String {
            /*
      * Go through the address looking for the longest run of 0s. Each group is
      * 2-bytes. A run must be longer than one group. If there
      * are multiple equal runs, the first one is used.
      */
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                var currentRunOffset = i
                // The i < 16 bound keeps address[i + 1] in range, so the input must hold exactly
                // 16 bytes.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                // A lone zero group is never compressed, and the strict > keeps the first of
                // equally long runs: 2001:db8:0:0:1:0:0:1 prints as 2001:db8::1:0:0:1.
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Skips the nonzero group that ended the run.
                i += 2
            }

            /*
      * Emit each 2-byte group in hex, separated by ":". The longest run of
      * 0s is represented as "::"
      */
            val result = Buffer()
            i = 0
            while (i < address.size) {
                // A run at offset 0 writes one colon here and the next group writes the other, so
                // 0:0:0:0:0:0:0:1 gives "::1".
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    i += longestRunLength
                    // A run at the end needs a second colon, since no later group writes one:
                    // 1:0:0:0:0:0:0:0 gives "1::".
                    if (i == 16) {
                        result.writeByte(':'.code)
                    }
                } else {
                    if (i > 0) {
                        result.writeByte(':'.code)
                    }
                    // Infix calls group left to right, so this is the masked high byte shifted up,
                    // or'ed with the masked low byte. Groups print in hex without leading zeros.
                    val group: Int = address[i].toInt() and 0xff shl 8 or (address[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }

        private fun containsInvalidHostnameAsciiCodes(hostnameAscii: String): Boolean {
            for (i in 0 until hostnameAscii.length) {
                val c: Char = hostnameAscii.get(i)
                // Rejects control characters, DEL and anything non-ASCII left after IDN
                // conversion.
                if (c <= '\u001f' || c >= '\u007f') {
                    return true // Unexpected control character.
                }
                if (" #%/:?@[\\]".indexOf(c) != -1) {
                    return true // Host contains a component delimiter.
                }
            }
            return false
        }

        /**
         * Decodes an IPv4 address suffix of an IPv6 address, like "1.2.3.4" in ":ffff:1.2.3.4".
         */
        private fun decodeIpv4Suffix(
                input: String, pos: Int, limit: Int, address: ByteArray, addressOffset: Int): Boolean {
            var b = addressOffset
            var i = pos
            while (i < limit) {
                // Stops a suffix that would not fit in the 16 bytes.
                if (b == address.size) {
                    return false // Too many groups.
                }
                if (b != addressOffset) {
                    if (input[i] != '.') {
                        return false // Wrong delimiter.
                    }
                    i++
                }

                // Read one or more decimal digits for a single byte of the IPv4 suffix
                var value = 0
                val groupOffset = i
                while (i < limit) {
                    val c: Char = input[i]
                    if (c !in '0'..'9') break
                    if (value == 0 && groupOffset != i) {
                        return false // Reject unnecessary leading '0's.
                    }
                    value = value * 10 + (c - '0')
                    if (value > 255) {
                        return false // Value out of range.
                    }
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0) {
                    return false // No digits.
                }

                // We've successfully read a byte.
                address[b++] = value.toByte()
            }
            // The suffix needs exactly four parts, each 0 to 255, running to limit; "1.2.3" fails
            // here.
            if (b != addressOffset + 4) {
                return false // Too few groups. We wanted exactly four.
            }
            return true // Success.
        }
        // ===============================================================================
    }

    abstract fun isReady(): Boolean
    abstract fun wrapTransformation(transformation: TransformationMethod?): TransformationMethod?
    abstract fun applyInputFilters(filters: Array<InputFilter?>?): Array<InputFilter?>?
    abstract fun hasMethod(targetClass: Class<*>?): Boolean
    abstract fun findFieldMethod(targetClass: Class<*>?, fieldName: Field?): Method?
    abstract fun findConstructor(targetClass: Class<*>?): Constructor<*>?
    abstract fun setEnabledState(enabled: Boolean)
    abstract fun setOverrideState(state: Boolean)
    abstract fun getFieldNames(targetClass: Class<*>?): Array<String?>?
}

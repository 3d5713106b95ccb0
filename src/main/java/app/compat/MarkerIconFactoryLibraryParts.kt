package app.compat

import app.parking.LicensePlate
import app.bytes.LongPair
import app.emoji.EmojiConfig
import app.emoji.FontRequestLoader
import app.emoji.InputHelperApi28
import app.factories.PresenterFactory
import app.items.Item2
import app.kml.CancelTagRunnable
import app.menu2.DataBuilder
import app.work.WorkData
import app.workmanager.WorkManagerHelper
import app.workrequest.WorkRequestBuilder
import app.wrappers.SerializableWrapper
import app.wrappers.ValueWrapper
import app.wrappers.Wrapper
import com.dorlemex.documentdetector.controller.utils.BitmapUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.graphics.PathParser.PathDataNode
import androidx.core.provider.FontRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.Serializable
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit


/**
 * Library internals that R8 merged into MarkerIconFactory (ExifInterface byte order helpers,
 * Emoji2 DefaultEmojiCompatConfig, PathParser, ViewModelProvider.NewInstanceFactory, WorkManager
 * Data and WorkRequest.Builder internals), kept verbatim; excluded from the build.
 */
abstract class MarkerIconFactoryLibraryParts : AppBase {
    abstract fun getItems(): Array<Item2>
    companion object {
        fun wrap(wrapper: Wrapper): Wrapper {
            // Already-wrapped values are returned as they are, so wrapping twice changes nothing.
            if (wrapper !is ValueWrapper && wrapper !is SerializableWrapper) {
                val wrapped: Wrapper
                if (wrapper is Serializable) {
                    wrapped = SerializableWrapper(wrapper)
                } else {
                    val valueWrapper = ValueWrapper()
                    wrapped = valueWrapper
                    valueWrapper.delegate = wrapper
                }
                return wrapped
            }
            return wrapper
        }

        fun createTicketPresenter(gateway: Gateway): TicketPresenter {
            val presenter = TicketPresenter(5, false)
            presenter.factory = PresenterFactory(0)
            return presenter
        }

        /**
         * Writes 8 bytes: the low 32 bits of first, then of second. Byte order applies inside each
         * half only; first always occupies the lower four indices. Big-endian first=0x01020304
         * becomes 01 02 03 04. The caller must ensure fromIndex + 8 <= bytes.size.
         */
        fun writeLongPair(longPair: LongPair, byteOrder: ByteOrder, bytes: ByteArray, fromIndex: Int) {
            if (byteOrder == ByteOrder.BIG_ENDIAN) {
                val firstValue = longPair.first
                bytes[fromIndex + 0] = (firstValue shr 24).toByte()
                bytes[fromIndex + 1] = (firstValue shr 16).toByte()
                bytes[fromIndex + 2] = (firstValue shr 8).toByte()
                bytes[fromIndex + 3] = firstValue.toByte()
                val secondValue = longPair.second
                bytes[fromIndex + 4] = (secondValue shr 24).toByte()
                bytes[fromIndex + 5] = (secondValue shr 16).toByte()
                bytes[fromIndex + 6] = (secondValue shr 8).toByte()
                bytes[fromIndex + 7] = secondValue.toByte()
            } else {
                val firstValue = longPair.first
                bytes[fromIndex + 3] = (firstValue shr 24).toByte()
                bytes[fromIndex + 2] = (firstValue shr 16).toByte()
                bytes[fromIndex + 1] = (firstValue shr 8).toByte()
                bytes[fromIndex + 0] = firstValue.toByte()
                val secondValue = longPair.second
                bytes[fromIndex + 7] = (secondValue shr 24).toByte()
                bytes[fromIndex + 6] = (secondValue shr 16).toByte()
                bytes[fromIndex + 5] = (secondValue shr 8).toByte()
                bytes[fromIndex + 4] = secondValue.toByte()
            }
        }

        fun writeShort(value: Short, byteOrder: ByteOrder, bytes: ByteArray, fromIndex: Int) {
            if (byteOrder == ByteOrder.BIG_ENDIAN) {
                bytes[fromIndex + 0] = value.toInt().shr(8).toByte()
                bytes[fromIndex + 1] = value.toByte()
            } else {
                bytes[fromIndex + 1] = value.toInt().shr(8).toByte()
                bytes[fromIndex + 0] = value.toByte()
            }
        }

        fun Array<out LongPair>.toBytes(byteOrder: ByteOrder): ByteArray {
            // Each pair takes 8 bytes. An empty array gives an empty result.
            val bytes = ByteArray(this.size * 8)
            for (index in this.indices) {
                writeLongPair(this[index], byteOrder, bytes, index * 8)
            }
            return bytes
        }

        fun readDouble(bytes: ByteArray, fromIndex: Int, byteOrder: ByteOrder): Double {
            // Masking with 0xff drops sign extension. Byte -1 becomes 255; without the mask it
            // would set all high bits.
            val b0 = bytes[fromIndex + 0].toLong() and 0xff
            val b1 = bytes[fromIndex + 1].toLong() and 0xff
            val b2 = bytes[fromIndex + 2].toLong() and 0xff
            val b3 = bytes[fromIndex + 3].toLong() and 0xff
            val b4 = bytes[fromIndex + 4].toLong() and 0xff
            val b5 = bytes[fromIndex + 5].toLong() and 0xff
            val b6 = bytes[fromIndex + 6].toLong() and 0xff
            val b7 = bytes[fromIndex + 7].toLong() and 0xff
            val bits = if (byteOrder == ByteOrder.BIG_ENDIAN) {
                (b0 shl 56) or (b1 shl 48) or (b2 shl 40) or (b3 shl 32) or (b4 shl 24) or (b5 shl 16) or (b6 shl 8) or b7
            } else {
                b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24) or (b4 shl 32) or (b5 shl 40) or (b6 shl 48) or (b7 shl 56)
            }
            return Double.fromBits(bits)
        }

        fun writeDouble(value: Double, byteOrder: ByteOrder, bytes: ByteArray, fromIndex: Int) {
            // Raw bits keep NaN payloads as they are, where doubleToLongBits would collapse them
            // into one canonical NaN.
            val bits = java.lang.Double.doubleToRawLongBits(value)
            // This branch tests LITTLE_ENDIAN, so every other order is written big-endian.
            if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
                bytes[fromIndex + 0] = (bits and 0xff).toByte()
                bytes[fromIndex + 1] = ((bits shr 8) and 0xff).toByte()
                bytes[fromIndex + 2] = ((bits shr 16) and 0xff).toByte()
                bytes[fromIndex + 3] = ((bits shr 24) and 0xff).toByte()
                bytes[fromIndex + 4] = ((bits shr 32) and 0xff).toByte()
                bytes[fromIndex + 5] = ((bits shr 40) and 0xff).toByte()
                bytes[fromIndex + 6] = ((bits shr 48) and 0xff).toByte()
                bytes[fromIndex + 7] = ((bits shr 56) and 0xff).toByte()
            } else {
                bytes[fromIndex + 7] = (bits and 0xff).toByte()
                bytes[fromIndex + 6] = ((bits shr 8) and 0xff).toByte()
                bytes[fromIndex + 5] = ((bits shr 16) and 0xff).toByte()
                bytes[fromIndex + 4] = ((bits shr 24) and 0xff).toByte()
                bytes[fromIndex + 3] = ((bits shr 32) and 0xff).toByte()
                bytes[fromIndex + 2] = ((bits shr 40) and 0xff).toByte()
                bytes[fromIndex + 1] = ((bits shr 48) and 0xff).toByte()
                bytes[fromIndex + 0] = ((bits shr 56) and 0xff).toByte()
            }
        }

        fun readFloat(bytes: ByteArray, fromIndex: Int, byteOrder: ByteOrder): Float {
            val b0 = bytes[fromIndex + 0].toInt() and 0xff
            val b1 = bytes[fromIndex + 1].toInt() and 0xff
            val b2 = bytes[fromIndex + 2].toInt() and 0xff
            val b3 = bytes[fromIndex + 3].toInt() and 0xff
            val bits = if (byteOrder == ByteOrder.BIG_ENDIAN) {
                // Infix calls evaluate left to right, so the leading shift needs no parentheses.
                b0 shl 24 or (b1 shl 16) or (b2 shl 8) or b3
            } else {
                b3 shl 24 or (b2 shl 16) or (b1 shl 8) or b0
            }
            return Float.fromBits(bits)
        }

        fun readInt(bytes: ByteArray, fromIndex: Int, byteOrder: ByteOrder): Int {
            val b0 = bytes[fromIndex + 0].toInt() and 0xff
            val b1 = bytes[fromIndex + 1].toInt() and 0xff
            val b2 = bytes[fromIndex + 2].toInt() and 0xff
            val b3 = bytes[fromIndex + 3].toInt() and 0xff
            return if (byteOrder == ByteOrder.BIG_ENDIAN) {
                // Bytes 00 00 01 02 read as 258 big-endian and 0x02010000 little-endian.
                b0 shl 24 or (b1 shl 16) or (b2 shl 8) or b3
            } else {
                b3 shl 24 or (b2 shl 16) or (b1 shl 8) or b0
            }
        }

        fun writeInt(value: Int, byteOrder: ByteOrder, bytes: ByteArray, fromIndex: Int) {
            if (byteOrder == ByteOrder.BIG_ENDIAN) {
                bytes[fromIndex + 0] = (value shr 24).toByte()
                bytes[fromIndex + 1] = (value shr 16).toByte()
                bytes[fromIndex + 2] = (value shr 8).toByte()
                bytes[fromIndex + 3] = value.toByte()
            } else {
                bytes[fromIndex + 3] = (value shr 24).toByte()
                bytes[fromIndex + 2] = (value shr 16).toByte()
                bytes[fromIndex + 1] = (value shr 8).toByte()
                bytes[fromIndex + 0] = value.toByte()
            }
        }

        fun writeFloat(value: Float, byteOrder: ByteOrder, bytes: ByteArray, fromIndex: Int) {
            val bits = java.lang.Float.floatToRawIntBits(value)
            if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
                bytes[fromIndex + 0] = (bits and 0xff).toByte()
                bytes[fromIndex + 1] = ((bits shr 8) and 0xff).toByte()
                bytes[fromIndex + 2] = ((bits shr 16) and 0xff).toByte()
                bytes[fromIndex + 3] = ((bits shr 24) and 0xff).toByte()
            } else {
                bytes[fromIndex + 3] = (bits and 0xff).toByte()
                bytes[fromIndex + 2] = ((bits shr 8) and 0xff).toByte()
                bytes[fromIndex + 1] = ((bits shr 16) and 0xff).toByte()
                bytes[fromIndex + 0] = ((bits shr 24) and 0xff).toByte()
            }
        }

        fun readLongPair(
            bytes: ByteArray,
            fromIndex: Int,
            byteOrder: ByteOrder,
            mostSevereBitsFirst: Boolean
        ): LongPair {
            val b0 = bytes[fromIndex + 0].toInt() and 0xff
            val b1 = bytes[fromIndex + 1].toInt() and 0xff
            val b2 = bytes[fromIndex + 2].toInt() and 0xff
            val b3 = bytes[fromIndex + 3].toInt() and 0xff
            val b4 = bytes[fromIndex + 4].toInt() and 0xff
            val b5 = bytes[fromIndex + 5].toInt() and 0xff
            val b6 = bytes[fromIndex + 6].toInt() and 0xff
            val b7 = bytes[fromIndex + 7].toInt() and 0xff
            val i1: Int
            val i2: Int
            if (byteOrder == ByteOrder.BIG_ENDIAN) {
                i1 = (b0 shl 24) or (b1 shl 16) or (b2 shl 8) or b3
                i2 = b7 or (b6 shl 8) or (b5 shl 16) or (b4 shl 24)
            } else {
                i1 = (b3 shl 24) or (b2 shl 16) or (b1 shl 8) or b0
                i2 = (b7 shl 24) or (b6 shl 16) or (b5 shl 8) or b4
            }
            // Two 32-bit halves in array order; mostSevereBitsFirst is passed on unchanged.
            return LongPair(i1, i2, mostSevereBitsFirst)
        }

        fun readUnsignedShort(bytes: ByteArray, fromIndex: Int, byteOrder: ByteOrder): Int {
            val b0 = bytes[fromIndex + 0].toInt() and 0xff
            val b1 = bytes[fromIndex + 1].toInt() and 0xff
            return if (byteOrder == ByteOrder.BIG_ENDIAN) {
                // Masked bytes keep the result in 0..65535; FF FE big-endian gives 65534.
                b1 or (b0 shl 8)
            } else {
                (b1 shl 8) or b0
            }
        }

        fun cancelWorkByTagInternals(ctx: Context, tag: String) {
            val workManager = WorkManagerHelper.getInstance(ctx)
            val cancelRunnable = CancelTagRunnable(workManager, tag, 1)
            workManager.taskExecutor.execute(cancelRunnable)
        }

        fun scheduleWorkInternals(context: Context, tag: String, inputValues: Map<String, Any>, timer: Long) {
            val dataBuilder = DataBuilder(1)
            dataBuilder.values.putAll(inputValues)
            val input = WorkData(dataBuilder.values)
            WorkData.serialize(input)
            val requestBuilder = WorkRequestBuilder(AlarmWorker::class.java)
            requestBuilder.workSpec.initialDelay = TimeUnit.MINUTES.toMillis(timer)
            val maxDelay = Long.MAX_VALUE - System.currentTimeMillis()
            val workSpec = requestBuilder.workSpec
            // WorkManager adds the delay to the current time. A delay that would overflow Long is
            // rejected with IllegalArgumentException before anything is enqueued.
            if (maxDelay <= workSpec.initialDelay) {
                throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
            }
            workSpec.input = input
            requestBuilder.tags.add(tag)
            val workManager = WorkManagerHelper.getInstance(context)
            workManager.enqueue(requestBuilder.build())
        }

        fun createEmojiConfig(context: Context): EmojiConfig? {
            val signatureCheck: InputHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                InputHelperApi28(7)
            } else {
                InputHelper(7)
            }
            val packageManager = context.packageManager
            BitmapUtils.requireNotNull(packageManager, "Package manager required to locate emoji font provider")
            // Infix 'and' binds tighter than '==', so the filter below tests (flags and 1) == 1,
            // the ApplicationInfo system-app flag.
            val fontProviderIntent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // First provider that belongs to a system app
            val fontProvider = packageManager.queryIntentContentProviders(fontProviderIntent, 0).mapNotNull { resolveInfo ->
                resolveInfo.providerInfo
            }.firstOrNull { providerInfo ->
                providerInfo.applicationInfo != null && providerInfo.applicationInfo.flags and 1 == 1
            }

            var fontRequest: FontRequest? = null
            fontProvider?.run {
                try {
                    val certificates = signatureCheck.getSignatures(packageManager, packageName)
                    val cert = certificates.map {
                        it.toByteArray()
                    }
                    // All signatures of the provider form a single accepted certificate set.
                    fontRequest = FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(cert))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }
            // Returns null when no system provider answers or its package can't be found; the
            // lookup failure is only logged.
            return fontRequest?.run {
                EmojiConfig(FontRequestLoader(context, fontRequest!!))
            }
        }

        /**
         * Shorter copies truncate and longer ones pad with zeros: length 3 from [1, 2] gives [1,
         * 2, 0]. A negative length throws IllegalArgumentException.
         */
        fun copyOfLength(length: Int, source: FloatArray): FloatArray {
            if (length < 0) {
                throw IllegalArgumentException()
            }
            val sourceLength = source.size
            if (sourceLength < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val copyLength = Math.min(length, sourceLength)
            val result = FloatArray(length)
            System.arraycopy(source, 0, result, 0, copyLength)
            return result
        }

        fun parsePathNodes(pathData: String): Array<PathDataNode> {
            val list = ArrayList<PathDataNode>()
            var start = 0
            var end = 1

            while (end < pathData.length) {
                // Move to the next command letter; 'e'/'E' are exponents, not commands
                while (end < pathData.length) {
                    val c = pathData[end]
                    // The product is <= 0 only when c lies between the two letters inclusive, so
                    // this tests for 'A'..'Z' or 'a'..'z'.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // Trims every character up to ' ', which covers control characters as well as
                // spaces.
                val s = pathData.substring(start, end).trim { it <= ' ' }
                if (s.isNotEmpty()) {
                    val nodes = if (s[0] != 'z' && s[0] != 'Z') {
                        try {
                            // The string length is an upper bound on the number count.
                            // copyOfLength trims the array to the numbers actually parsed.
                            val results = FloatArray(s.length)
                            val totalLength = s.length
                            var count = 0
                            // Index 0 is the command letter.
                            var startPosition = 1
                            while (startPosition < totalLength) {
                                var isPrevExponential = false
                                var seenDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var currentIndex = startPosition
                                while (currentIndex < s.length) {
                                    when (s[currentIndex]) {
                                        ' ', ',' -> {
                                            isPrevExponential = false
                                            foundSeparator = true
                                        }
                                        'E', 'e' -> isPrevExponential = true
                                        '-' -> {
                                            // A minus sign not following an exponent starts a new number
                                            if (currentIndex != startPosition && !isPrevExponential) {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponential = false
                                        }
                                        '.' -> {
                                            // A second dot starts a new number
                                            if (!seenDot) {
                                                seenDot = true
                                            } else {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponential = false
                                        }
                                        else -> isPrevExponential = false
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    currentIndex++
                                }
                                // Empty tokens, as between ", ,", produce no value.
                                if (startPosition < currentIndex) {
                                    results[count] = s.substring(startPosition, currentIndex).toFloat()
                                    count++
                                }
                                // A '-' or second '.' belongs to the next number, so scanning
                                // restarts on it. A space or comma is skipped instead. "3-4" gives
                                // 3 and -4, and "1.5.5" gives 1.5 and .5.
                                startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                            }
                            copyOfLength(count, results)
                        } catch (e: NumberFormatException) {
                            // The offending segment is reported with the original
                            // NumberFormatException as cause.
                            throw RuntimeException("error in parsing \"$s\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    list.add(PathDataNode(s[0], nodes))
                }

                // The next segment starts at the command letter just found.
                start = end
                end++
            }

            // A command letter at the very last index ends the loop without being emitted, so it
            // is added here with no params. For "M1 2z", the main loop emits "M1 2" and this step
            // adds z. The same holds for a one-letter input like "z". An empty string returns an
            // empty array.
            if (end - start == 1 && start < pathData.length) {
                list.add(PathDataNode(pathData[start], FloatArray(0)))
            }

            return list.toTypedArray()
        }

        /**
         * A no-arg constructor is required; a private one fails with IllegalAccessException.
         * Exceptions thrown by the constructor itself arrive as InvocationTargetException and are
         * not wrapped. A class that isn't a ViewModel fails the cast with ClassCastException.
         */
        fun createViewModel(modelClass: Class<*>): ViewModel {
            try {
                val instance = modelClass.getDeclaredConstructor().newInstance()
                return instance as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e
                )
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e
                )
            } catch (e: IllegalAccessException) {
                throw java.lang.RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        fun Path(pathData: String?): Path {
            val path = Path()
            // A null string throws NullPointerException here.
            val pathDataNodes = parsePathNodes(pathData!!)
            try {
                PathDataNode.nodesToPath(pathDataNodes, path)
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
            return path
        }

        fun Array<out PathDataNode>?.copyNodes(): Array<PathDataNode>? {
            // Each node is copied through its copy constructor. A null receiver throws
            // NullPointerException despite the nullable type.
            val tmpArray = Array(this!!.size) { index ->
                PathDataNode(this[index])
            }
            return tmpArray
        }

        /**
         * Arrays match when both are non-null, equal in length, and agree per node on command type
         * and parameter count.
         */
        fun Array<out PathDataNode>?.canInterpolate(array: Array<out PathDataNode>?): Boolean {
            if (this == null || array == null) {
                return false
            }
            if (this.size != array.size) {
                return false
            }
            for (i in this.indices) {
                if (this[i].mType != array[i].mType || this[i].mParams.size != array[i].mParams.size) {
                    return false
                }
            }
            return true
        }
    }
}

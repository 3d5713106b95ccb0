package app.compat

import app.parking.LicensePlate
import app.base.AppBase
import app.bytes.LongPair
import app.core.InputHelper
import app.emoji.EmojiConfig
import app.emoji.FontRequestLoader
import app.emoji.InputHelperApi28
import app.factories.PresenterFactory
import app.gateway.Gateway
import app.items.Item2
import app.kml.CancelTagRunnable
import app.listeners.AlarmListener
import app.menu2.DataBuilder
import preferences.AppPreferenceHelper as PreferenceStore
import app.presenter2.TicketPresenter
import app.runnables.DispatchRunnable
import app.work.WorkData
import app.workmanager.WorkManagerHelper
import app.workrequest.WorkRequestBuilder
import app.wrappers.SerializableWrapper
import app.wrappers.ValueWrapper
import app.wrappers.Wrapper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker
import com.dorlemex.documentdetector.controller.utils.BitmapUtils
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

abstract class MarkerIconFactory : AppBase {
    abstract fun canDismiss(p0: View): Boolean
    abstract fun isInsideBounds(p0: Float, p1: Float): Boolean
    abstract fun isOverflowing(p0: Float): Boolean
    abstract fun setCurrentState(p0: Int)
    abstract fun applyTypeface(p0: Typeface, p1: Boolean)
    abstract fun getItems(): Array<Item2>
    abstract fun getCount(): Int
    abstract fun getSize(): Int
    abstract fun shouldInterceptTouch(p0: View, p1: Float): Boolean
    abstract fun getViewOffset(p0: View): Int
    abstract fun isEnabledState(): Boolean
    abstract fun setTopMargin(p0: ViewGroup.MarginLayoutParams, p1: Int)
    abstract fun getLeftMargin(p0: ViewGroup.MarginLayoutParams): Int
    abstract fun getRightMargin(p0: ViewGroup.MarginLayoutParams): Int
    abstract fun getBehaviorOffset(p0: CoordinatorLayout): Int
    abstract fun setMargins(p0: ViewGroup.MarginLayoutParams, p1: Int, p2: Int)
    abstract fun getDimension(p0: Int): Float
    companion object {
        /**
         * This must be assigned before saveAlarm or scheduleAlarm, or the access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appPreferenceHelper: PreferenceStore
        var alarmEnabled = true
        var alarmActive: Boolean = false
        var remainingMinutes: Int = 0
        var alarmMessage: String = ""
        var pendingAlarmTag: String? = null

        /** Set when a purchase renews a parking, so the plate's running alarm is cancelled first. */
        var isRenewal = false

        /** Cancels both alarm works queued for [plate]; scheduleWork tags each with the plate. */
        fun cancelAlarm(context: Context, plate: String?) {
            WorkManager.getInstance(context).cancelAllWorkByTag(plate ?: "")
        }
        // Document-detector session id, renewed on each DocumentDetectorActivity start and read by
        // its analytics events.
        var sessionId: String = ""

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
         * Null falls back to the default string. Malformed strings make Color.parseColor throw
         * IllegalArgumentException.
         */
        fun TextView.setTextColorHex(hexString: String?) {
            this.setTextColor(Color.parseColor(hexString ?: "#000"))
        }
        fun TextView.setGoneIf(value: Boolean) {
            // true hides the view with GONE, so it takes no layout space.
            this.visibility = if (!value) View.VISIBLE else View.GONE
        }
        fun dpToPx(activity: FragmentActivity, dp: Int): Int {
            val density = activity.resources.displayMetrics.density
            // Adding 0.5 rounds positive results to the nearest pixel. For example, 7dp at density
            // 2.625 is 18.375, which becomes 18.
            return (dp.toFloat() * density + 0.5f).toInt()
        }

        fun saveAlarm(alarm: LicensePlate) {
            // The whole map is read, changed and rewritten as JSON. A second alarm for the same
            // plate replaces the first.
            val currentMap = appPreferenceHelper.getAlarmMap()
            currentMap[alarm.licensePlate] = alarm
            appPreferenceHelper.run {
                mPrefs.edit { putString("PREF_KEY_ALARM", gson.toJson(currentMap)) }
            }
        }

        fun scheduleAlarm(ctx: Context, vehicle: Vehicle, minutesBefore: Int, listener: AlarmListener) {
            // Throws NullPointerException when the vehicle has no usage.
            val usage = vehicle.usage!!
            // Integer division truncates: 5430 gives 90.
            val totalMinutes = usage.maxDuration.toInt() / 60
            val endMessage = ctx.getString(2131952414)
            // For example, 120 total and 15 before gives 105.
            remainingMinutes = totalMinutes - minutesBefore
            alarmMessage = ctx.getString(2131951931, minutesBefore.toString())
            val plate = vehicle.plate
            var alarm = appPreferenceHelper.getAlarmMap()[plate]
            val plateText = vehicle.plate ?: ""
            val minutes = remainingMinutes
            // Notification id derived from the plate characters (index 3 is skipped) and the delay
            val firstPart = plateText[0].code + plateText[1].code + plateText[2].code + minutes
            // Worked example for plate "ABC-1234" with minutes 30: 'A'+'B'+'C' is 65+66+67, plus
            // 30, giving 228. Then '1'+'2'+'3'+'4' is 49+50+51+52, giving 202, for a total of 430.
            // The plate must have at least 8 characters, or the indexing throws
            // StringIndexOutOfBoundsException.
            var notificationId = plateText[4].code + plateText[5].code + plateText[6].code + plateText[7].code + firstPart
            // A new alarm keeps the computed id. For a stored alarm, a non-zero token is reused,
            // so rescheduling the same plate targets the same ids. A token of 0 counts as unset
            // and is replaced.
            if (alarm == null) {
                alarm = LicensePlate(plate ?: "", notificationId, 24)
            } else {
                val savedId = alarm.token
                if (savedId != 0) {
                    notificationId = savedId
                }
                alarm.token = notificationId
            }
            // When the delay is zero or negative, nothing is saved, no work is queued and the
            // listener is never called. remainingMinutes and alarmMessage have still been
            // overwritten above.
            if (remainingMinutes > 0) {
                Log.d("AlarmActive", "Plate scheduled: $plate")
                val description = ctx.resources.getString(2131952514, plate)
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MINUTE, remainingMinutes)
                calendar.timeInMillis
                val time = calendar.time
                // The clock time of now plus the remaining minutes, formatted as HH:mm in pt-BR.
                val formattedTime = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(time)
                val scheduledMessage = ctx.getString(2131952430, formattedTime)
                saveAlarm(alarm)
                scheduleWork(ctx, plate ?: "", alarmMessage, description, notificationId, remainingMinutes.toLong())
                // The end notification uses id + 1 and fires at the full duration. Both works
                // carry the plate as tag, so cancelWorkByTag with the plate removes both.
                scheduleWork(ctx, plate ?: "", endMessage, description, notificationId + 1, totalMinutes.toLong())
                (ctx as Activity).runOnUiThread(DispatchRunnable(27, listener, scheduledMessage))
            }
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

        fun cancelWorkByTag(ctx: Context, tag: String) {
            val workManager = WorkManagerHelper.getInstance(ctx)
            // Cancellation runs on WorkManager's task executor, so this returns before the works
            // are cancelled.
            val cancelRunnable = CancelTagRunnable(workManager, tag, 1)
            workManager.taskExecutor.execute(cancelRunnable)
        }

        fun scheduleWork(
            context: Context,
            tag: String,
            title: String,
            desc: String,
            tokenPni: Int,
            timer: Long
        ) {
            val inputValues = mapOf("title" to title, "desc" to desc, "tokenPNI" to tokenPni)
            val dataBuilder = DataBuilder(1)
            dataBuilder.putAll(inputValues)
            val input = WorkData(dataBuilder.values)
            WorkData.serialize(input)
            val requestBuilder = WorkRequestBuilder(AlarmWorker::class.java)
            // 105 minutes becomes 6,300,000 ms.
            requestBuilder.workSpec.initialDelay = TimeUnit.MINUTES.toMillis(timer)
            val maxDelay = Long.MAX_VALUE - System.currentTimeMillis()
            val workSpec = requestBuilder.workSpec
            // WorkManager adds the delay to the current time. A delay that would overflow Long is
            // rejected with IllegalArgumentException before anything is enqueued.
            if (maxDelay <= workSpec.initialDelay) {
                throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
            }
            workSpec.input = input
            // The tag is what cancelWorkByTag matches on.
            requestBuilder.tags.add(tag)
            val work = requestBuilder.build()
            val workManager = WorkManagerHelper.getInstance(context)
            workManager.enqueue(work)
            Log.d("AlarmActive", "Work Created!")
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
        fun loadMutableBitmap(context: FragmentActivity, drawableId: Int): Bitmap {
            // Canvas can only draw on a mutable bitmap, so the decoded resource is copied as
            // mutable ARGB_8888. decodeResource returns null for resources it can't decode, which
            // throws here.
            return BitmapFactory.decodeResource(context.resources, drawableId).copy(Bitmap.Config.ARGB_8888, true)
        }
        fun Drawable.extractColorStateList(): ColorStateList? {
            return when {
                this is ColorDrawable -> ColorStateList.valueOf(this.color)
                // ColorStateListDrawable exists from API 29. Any other drawable gives null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is ColorStateListDrawable -> this.colorStateList
                else -> null
            }
        }

        fun drawStationMarker(
            context: FragmentActivity,
            station: BikeStation,
            text: String,
            isFixed: Boolean
        ): Bitmap {
            val bitmap: Bitmap
            val baseDrawableId = if (station == null) {
                R.drawable.ic_pin_default_disabled
            } else if (isFixed) {
                when (station.isActive) {
                    true -> R.drawable.ic_pin_fixed_default_enabled
                    else -> R.drawable.ic_pin_fixed_default_disabled
                }
            } else {
                when (station.isActive) {
                    true -> R.drawable.ic_pin_default_enabled
                    else -> R.drawable.ic_pin_default_disabled
                }
            }
            bitmap = loadMutableBitmap(context, baseDrawableId)
            val canvas = Canvas(bitmap)
            val screenBikeStation = station?.stationColor
            val paint = Paint().apply {
                val color = screenBikeStation
                color?.let {
                    colorFilter = if (station.isActive == true) {
                        if (station.type != "EMPTY") {
                            PorterDuffColorFilter(Color.parseColor(color.activeColor),
                                PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            val placeholderTextColorInt =
                                color.activeColor?.removePrefix("#")?.toInt(16)
                            val placeholderBackgroundColor =
                                color.emptyColor?.removePrefix("#")?.toInt(16)
                            if (placeholderTextColorInt != null && placeholderBackgroundColor != null) {
                                // The pin is multiplied by the first color and the second is
                                // added. LightingColorFilter ignores alpha.
                                LightingColorFilter(placeholderTextColorInt,
                                    placeholderBackgroundColor
                                )
                            } else {
                                null
                            }
                        }
                    } else {
                        if (station.type != "EMPTY") {
                            PorterDuffColorFilter(Color.parseColor(color.inactiveColor),
                                PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            val placeholderTextColorInt =
                                color.inactiveColor?.removePrefix("#")?.toInt(16)
                            val placeholderBackgroundColor =
                                color.emptyColor?.removePrefix("#")?.toInt(16)
                            if (placeholderTextColorInt != null && placeholderBackgroundColor != null) {
                                LightingColorFilter(placeholderTextColorInt,
                                    placeholderBackgroundColor
                                )
                            } else {
                                null
                            }
                        }
                    }
                }
            }

            // Drawing the bitmap onto itself through the filtered paint tints the pin in place.
            canvas.drawBitmap(bitmap, 0f, 0f, paint)

            val canvas2 = Canvas(bitmap)
            val typeface = Typeface.create("Helvetica", Typeface.BOLD)
            val textPaint = Paint().apply {
                style = Paint.Style.FILL
                this.typeface = typeface
                textAlign = Paint.Align.CENTER
                textSize = dpToPx(context, 16).toFloat()
                screenBikeStation?.let {
                    // Active stations prefer activeTextColor and fall back to textColor.
                    val color = (if (station.isActive == true) it.activeTextColor else null) ?: it.textColor
                    this.color = Color.parseColor(color)
                }
            }
            val bounds = Rect()
            textPaint.getTextBounds(text, 0, text.length, bounds)
            // Text that reaches the canvas width minus 4 px at 16dp drops to 7dp.
            if (bounds.width() >= canvas2.width - 4) {
                textPaint.textSize = dpToPx(context, 7).toFloat()
            } else {
                textPaint.textSize = dpToPx(context, 16).toFloat()
            }
            // With Align.CENTER, x is the text centre, here shifted 2 px left.
            val x = canvas2.width / 2 - 2
            // ascent is negative, so this centres the glyphs vertically. For example, height 120,
            // ascent -30 and descent 8 give 60 + 11 = 71.
            val y = (canvas2.height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
            if (station != null) {
                if (station.isActive == true) {
                    // The label sits above the text, 85 px up on tall pins (y >= 100) and 55 px up
                    // otherwise; the text goes 20 px below centre.
                    canvas2.drawText(station.stationColor?.activeLabel ?: "", x.toFloat(), if (y >= 100) {
                        y - 85f
                    } else
                        y - 55f, textPaint)
                    canvas2.drawText(text, x.toFloat(), y + 20f, textPaint)
                } else {
                    canvas2.drawText(text, x.toFloat(), y - 15f, textPaint)
                }
            } else {
                canvas2.drawText(text, x.toFloat(), y - 15f, textPaint)
            }

            return bitmap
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

    abstract fun getMinHeight(): Int
    abstract fun getOffset(): Int
    abstract fun getDefaultValue(): Int
}

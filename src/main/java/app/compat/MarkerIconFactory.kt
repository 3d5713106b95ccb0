/*
 * Schedules parking alarms for a vehicle's plate and draws bike-station map pins, through static
 * helpers in the companion of an abstract class whose subclasses supply view measurement, margin
 * and touch methods. scheduleAlarm derives a notification id from the plate, stores the alarm in
 * preferences as a JSON map keyed by plate through saveAlarm, and calls scheduleWork twice to
 * queue delayed WorkManager jobs tagged with the plate, which cancelAlarm or cancelWorkByTag can
 * later remove. drawStationMarker picks a pin resource, tints it with the station colors and
 * writes centered text onto it. appPreferenceHelper must be assigned before any alarm method runs.
 */
package app.compat

import br.com.renvavex.plataformamobc.data.models.Alarm as LicensePlate
import app.base.AppBase
import app.core.InputHelper
import app.gateway.Gateway
import app.maps.BitmapDescriptors as AlarmListener
import preferences.AppPreferenceHelper as PreferenceStore
import app.presenter2.TicketPresenter
import app.runnables.DispatchRunnable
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
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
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
 * Subclasses supply the view geometry, margin and state methods; the companion holds the shared
 * alarm and marker helpers.
 */
abstract class MarkerIconFactory : AppBase {
    abstract fun canDismiss(p0: View): Boolean
    abstract fun isInsideBounds(p0: Float, p1: Float): Boolean
    abstract fun isOverflowing(p0: Float): Boolean
    abstract fun setCurrentState(p0: Int)
    abstract fun applyTypeface(p0: Typeface, p1: Boolean)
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
         * Must be assigned before saveAlarm or scheduleAlarm is called, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appPreferenceHelper: PreferenceStore
        var alarmEnabled = true
        var alarmActive: Boolean = false
        /**
         * Set by scheduleAlarm to the run time minus the warning lead, in minutes; zero or less
         * means nothing was queued.
         */
        var remainingMinutes: Int = 0
        /**
         * Warning text from the last scheduleAlarm call, formatted with the lead minutes.
         */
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

        /**
         * A null hex string falls back to black; text that Color.parseColor cannot read throws
         * IllegalArgumentException.
         */
        fun TextView.setTextColorHex(hexString: String?) {
            this.setTextColor(Color.parseColor(hexString ?: "#000000"))
        }
        /**
         * True hides the view and frees its layout space; false shows it.
         */
        fun TextView.setGoneIf(value: Boolean) {
            this.visibility = if (!value) View.VISIBLE else View.GONE
        }
        /**
         * Rounds to the nearest pixel: 16dp at density 2.625 gives 42.0 + 0.5, truncated to 42.
         */
        fun dpToPx(activity: FragmentActivity, dp: Int): Int {
            val density = activity.resources.displayMetrics.density
            return (dp.toFloat() * density + 0.5f).toInt()
        }

        fun saveAlarm(alarm: LicensePlate) {
            // Read, modify, write: the whole map is loaded, the entry for this plate is replaced,
            // so a second alarm for the same plate overwrites the first, and the map is stored
            // back as JSON.
            val currentMap = appPreferenceHelper.getAlarmMap()
            currentMap[alarm.plate] = alarm
            appPreferenceHelper.run {
                prefs.edit { putString("PREF_KEY_ALARM", gson.toJson(currentMap)) }
            }
        }

        fun scheduleAlarm(ctx: Context, vehicle: Vehicle, minutesBefore: Int, listener: AlarmListener) {
            // Throws if the vehicle has no usage. The timer is read as seconds and truncated to
            // whole minutes, so 7200 gives 120.
            val usage = vehicle.getUsage()!!
            val totalMinutes = usage.getTimer().toInt() / 60
            val endMessage = ctx.getString(2131952414)
            // With 120 total minutes and minutesBefore 15 this is 105: the warning fires after 105
            // minutes and the end message after 120.
            remainingMinutes = totalMinutes - minutesBefore
            alarmMessage = ctx.getString(2131951931, minutesBefore.toString())
            val plate = vehicle.licensePlate
            var alarm = appPreferenceHelper.getAlarmMap()[plate]
            val plateText = vehicle.licensePlate ?: ""
            val minutes = remainingMinutes
            // Notification id derived from the plate characters (index 3 is skipped) and the delay
            val firstPart = plateText[0].code + plateText[1].code + plateText[2].code + minutes
            // The plate needs at least eight characters, or indexing throws
            // StringIndexOutOfBoundsException. The same plate and delay always give the same id.
            var notificationId = plateText[4].code + plateText[5].code + plateText[6].code + plateText[7].code + firstPart
            if (alarm == null) {
                alarm = LicensePlate(plate ?: "", notificationId, 24)
            } else {
                val savedId = alarm.token
                // A stored nonzero token wins over the fresh id, so a rescheduled plate keeps its
                // notification id; a zero token is replaced by the fresh one.
                if (savedId != 0) {
                    notificationId = savedId
                }
                alarm.token = notificationId
            }
            // If the lead is equal to or longer than the run, no work is queued, the alarm is not
            // saved and the listener is not called. Otherwise ctx must be an Activity, since the
            // confirmation is posted to its UI thread.
            if (remainingMinutes > 0) {
                Log.d("AlarmActive", "Plate scheduled: $plate")
                val description = ctx.resources.getString(2131952514, plate)
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MINUTE, remainingMinutes)
                calendar.timeInMillis
                val time = calendar.time
                // Wall-clock time at which the warning fires, in 24-hour form.
                val formattedTime = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(time)
                val scheduledMessage = ctx.getString(2131952430, formattedTime)
                saveAlarm(alarm)
                // The warning uses notificationId and the end message notificationId + 1, so the
                // two notifications do not share an id.
                scheduleWork(ctx, plate ?: "", alarmMessage, description, notificationId, remainingMinutes.toLong())
                scheduleWork(ctx, plate ?: "", endMessage, description, notificationId + 1, totalMinutes.toLong())
                (ctx as Activity).runOnUiThread(DispatchRunnable(27, listener, scheduledMessage))
            }
        }

        /**
         * Cancels every queued work carrying the tag, whether or not it has started.
         */
        fun cancelWorkByTag(ctx: Context, tag: String) {
            val workManager = WorkManager.getInstance(ctx)
            workManager.cancelAllWorkByTag(tag)
        }

        fun scheduleWork(
            context: Context,
            tag: String,
            title: String,
            desc: String,
            tokenPni: Int,
            timer: Long
        ) {
            // tokenPNI carries the notification id to AlarmWorker as an Int, alongside the title
            // and description strings.
            val inputValues = mapOf("title" to title, "desc" to desc, "tokenPNI" to tokenPni)
            val dataBuilder = Data.Builder()
            dataBuilder.putAll(inputValues)
            // build() serializes the values once, so data over Data.MAX_DATA_BYTES throws here.
            val input = dataBuilder.build()
            val requestBuilder = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
            // 105 minutes becomes 6,300,000 ms. WorkManager adds the delay to the current time. A
            // delay that would overflow Long is rejected with IllegalArgumentException before
            // anything is enqueued.
            requestBuilder.setInitialDelay(timer, TimeUnit.MINUTES)
            requestBuilder.setInputData(input)
            // Tagging with the plate lets cancelAlarm cancel both works for that plate in one
            // call.
            requestBuilder.addTag(tag)
            val work = requestBuilder.build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(work)
            Log.d("AlarmActive", "Work Created!")
        }

        fun loadMutableBitmap(context: FragmentActivity, drawableId: Int): Bitmap {
            // Canvas needs a mutable bitmap, so the decoded resource is copied as a mutable
            // ARGB_8888 bitmap before drawing.
            return BitmapFactory.decodeResource(context.resources, drawableId).copy(Bitmap.Config.ARGB_8888, true)
        }
        fun Drawable.extractColorStateList(): ColorStateList? {
            return when {
                this is ColorDrawable -> ColorStateList.valueOf(this.color)
                // ColorStateListDrawable exists only from Android Q, so older versions return null
                // for it.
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
            // The pin shape follows isFixed, and only an isActive of exactly true picks an enabled
            // pin; false or null pick a disabled one.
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
                    // Only an isActive of exactly true picks the active colors; false or null use
                    // the inactive ones. When stationColor is null the paint has no filter and the
                    // pin keeps its drawn colors.
                    colorFilter = if (station.isActive == true) {
                        if (station.type != "EMPTY") {
                            // MULTIPLY scales each pixel by the station color, so white areas of
                            // the pin take that color and dark areas stay dark.
                            PorterDuffColorFilter(Color.parseColor(color.activeColor),
                                PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            // The hex text is read as a plain RGB int, so "#FF8800" becomes
                            // 0xFF8800. LightingColorFilter multiplies each channel by the first
                            // value and adds the second, leaving alpha alone. If either color is
                            // missing, no filter is set.
                            val placeholderTextColorInt =
                                color.activeColor?.removePrefix("#")?.toInt(16)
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

            // Draws the bitmap onto its own canvas through the filtered paint, so the pin is
            // tinted in place.
            canvas.drawBitmap(bitmap, 0f, 0f, paint)

            val canvas2 = Canvas(bitmap)
            val typeface = Typeface.create("Helvetica", Typeface.BOLD)
            val textPaint = Paint().apply {
                style = Paint.Style.FILL
                this.typeface = typeface
                textAlign = Paint.Align.CENTER
                textSize = dpToPx(context, 16).toFloat()
                screenBikeStation?.let {
                    // Active stations prefer activeTextColor and fall back to textColor; inactive
                    // ones always use textColor.
                    val color = (if (station.isActive == true) it.activeTextColor else null) ?: it.textColor
                    this.color = Color.parseColor(color)
                }
            }
            val bounds = Rect()
            textPaint.getTextBounds(text, 0, text.length, bounds)
            // Text is measured at 16dp; if it comes within 4px of the pin width it shrinks to 7dp.
            // With a 120px pin, a string 117px wide is shrunk.
            if (bounds.width() >= canvas2.width - 4) {
                textPaint.textSize = dpToPx(context, 7).toFloat()
            } else {
                textPaint.textSize = dpToPx(context, 16).toFloat()
            }
            // Horizontal middle shifted 2px left; textAlign CENTER places the middle of each
            // string here.
            val x = canvas2.width / 2 - 2
            // Baseline that centers the text vertically: with height 150, ascent -40 and descent
            // 10, y is 75 + 15 = 90.
            val y = (canvas2.height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
            if (station != null) {
                if (station.isActive == true) {
                    // Active pins show the label above the text: with y at 90 the label sits at 35
                    // and the text at 110. When y is 100 or more, the label is lifted 85px instead
                    // of 55px.
                    canvas2.drawText(station.stationColor?.activeLabel ?: "", x.toFloat(), if (y >= 100) {
                        y - 85f
                    } else
                        y - 55f, textPaint)
                    canvas2.drawText(text, x.toFloat(), y + 20f, textPaint)
                } else {
                    // Inactive pins show only the text, 15px above the vertical center, with no
                    // label.
                    canvas2.drawText(text, x.toFloat(), y - 15f, textPaint)
                }
            } else {
                canvas2.drawText(text, x.toFloat(), y - 15f, textPaint)
            }

            return bitmap
        }
    }

    abstract fun getMinHeight(): Int
    abstract fun getOffset(): Int
    abstract fun getDefaultValue(): Int
}

package app.measurement

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import app.fingerprint.ParseFailure
import app.fingerprint.ParseResult
import app.fingerprint.ParseSuccess
import app.fingerprint.SingletonDateFormat
import app.fingerprint.SingletonDefaultTimeZoneId
import app.fingerprint.SingletonRegexSuffix
import app.fingerprint.SingletonTimeZoneId

import br.com.renvavex.plataformamobc.R

import app.core.G_2

import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.y3_2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The flag type chosen at construction fixes which flag zza reads on every call.
 */
open class MeasurementHelper(private val flagType: Int) :
    A7.e_2, E0.a_2, N4.e_2, Y5.a_2, A0.b_2, b6.c_2, G_2 {

    override fun b(): String? = null

    override fun d(name: String?, value: Long) {}
    /**
     * Only writes a debug log when that tag is loggable; the bundle is never used.
     */
    override fun t(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }
    override fun a() {}

    // Each flag type reads one measurement flag after resolving its holder.
    override fun zza(): Any? {
        // Each branch first fetches its holder and casts it, so a holder of the wrong type throws
        // before the flag is read.
        return when (flagType) {
            17 -> {
                y3_2.b.get() as A3_2
                A3_2.a.a() as Boolean
            }
            // These Long flags are narrowed to Int, so values beyond the Int range wrap around.
            18 -> {
                m3_2.b.get() as o3_2
                (o3_2.O.a() as Long).toInt()
            }
            19 -> {
                m3_2.b.get() as o3_2
                (o3_2.m.a() as Long).toInt()
            }
            20 -> {
                m3_2.b.get() as o3_2
                o3_2.s.a() as Long
            }
            21 -> {
                m3_2.b.get() as o3_2
                o3_2.U.a() as Long
            }
            22 -> {
                i4_2.b.get() as k4
                k4.e.a() as String?
            }
            23 -> {
                m3_2.b.get() as o3_2
                (o3_2.n.a() as Long).toInt()
            }
            24 -> {
                K3_2.b.get() as M3_2
                M3_2.e.a() as Boolean
            }
            25 -> {
                m3_2.b.get() as o3_2
                o3_2.f.a() as String?
            }
            26 -> {
                L3_2.b.get() as N3_2
                N3_2.c.a() as Boolean
            }
            27 -> {
                s3_2.b.get() as u3_2
                (u3_2.a.a() as Long).toInt()
            }
            28 -> {
                m3_2.b.get() as o3_2
                o3_2.y.a() as String?
            }
            else -> {
                t3_2.b.get() as v3_2
                v3_2.a.a() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        var instance: MeasurementHelper? = null

        // Parses a "+HHMM"/"-HHMM" offset into nanoseconds; a '+' offset yields a negative amount.
        @JvmStatic
        fun parseZoneOffset(offset: String): ParseResult {
            return try {
                require(offset.length == 5)
                require(listOf('-', '+').contains(offset[0]))
                val digits = offset.substring(1..4)
                for (ch in digits) {
                    require(Character.isDigit(ch))
                }
                val hours = offset.substring(1..2).toLong()
                // Hours run 0 to 23 and minutes 0 to 59, so "+2400" and "+0060" fail.
                require(hours in 0 until 24)
                val minutes = offset.substring(3..4).toLong()
                require(minutes in 0 until 60)
                val negate = when (offset[0]) {
                    '+' -> true
                    '-' -> false
                    else -> throw Exception()
                }
                // For "+0130": (1*60+30)*60*1e9 = 5,400,000,000,000 ns, returned as
                // -5,400,000,000,000.
                val nanos = (hours * 60 + minutes) * 60 * 1_000_000_000
                ParseSuccess(if (negate) -nanos else nanos)
            } catch (e: Throwable) {
                ParseFailure(e)
            }
        }

        // Finds the date, fraction and optional offset groups after the prefix and converts them.
        @JvmStatic
        fun parseTimestamp(text: String, prefix: String): ParseResult {
            val result: ParseResult = try {
                val suffix = SingletonRegexSuffix.value()
                // The lazy first group stops at the earliest suffix match; group numbers below
                // count from the pattern start, so the suffix pattern's groups begin at 3.
                val match = Regex(prefix + "(.*?)(" + suffix + ")").find(text, 0)
                // A missing match or date group makes this throw, which becomes a ParseFailure.
                val dateText = match?.groups?.get(3)?.value!!
                val nanosText = match?.groups?.get(5)?.value!!
                // The offset group is optional and may be null.
                val offsetText = match?.groups?.get(7)?.value
                ParseSuccess(toEpochNanos(dateText, nanosText, offsetText))
            } catch (e: Throwable) {
                ParseFailure(e)
            }
            // On success the nested result is returned as is, so a failure from toEpochNanos
            // passes through.
            return when (result) {
                is ParseSuccess -> result.value as ParseResult
                is ParseFailure -> result
            }
        }

        @JvmStatic
        fun toEpochNanos(dateText: String, nanosText: String, offsetText: String?): ParseResult {
            return try {
                val format: DateFormat = SimpleDateFormat(SingletonDateFormat.value(), Locale.US)
                val timeZoneResult: ParseResult = try {
                    ParseSuccess(TimeZone.getTimeZone(SingletonTimeZoneId.value()))
                } catch (e: Throwable) {
                    ParseFailure(e)
                }
                // The default zone id is the fallback when the first lookup result is not usable.
                val zone = android.support.v4.media.session.a_2.b(
                    timeZoneResult,
                    TimeZone.getTimeZone(SingletonDefaultTimeZoneId.value())
                ) as TimeZone
                format.calendar.timeZone = zone
                val date: Date = format.parse(dateText)!!
                val nanos = nanosText.toLong()
                val offset = if (offsetText != null) {
                    // An unparsable offset counts as zero instead of failing the whole parse.
                    android.support.v4.media.session.a_2.a(parseZoneOffset(offsetText)) as Long? ?: 0L
                } else {
                    0L
                }
                // Milliseconds times 1,000,000 gives nanoseconds; for 1,000 ms, 500 ns and no
                // offset the result is 1,000,000,500.
                ParseSuccess(date.time * 1_000_000 + nanos + offset)
            } catch (e: Throwable) {
                ParseFailure(e)
            }
        }
    }

    override fun e(context: Context?, id: String?, versions: N4.c_2): N4.d_2 {
        val availability = N4.d_2()
        availability.a = versions.a(context, id)
        // The remote lookup flag depends on whether a local version was found.
        val remoteVersion = if (availability.a != 0) {
            versions.c(context, id, false)
        } else {
            versions.c(context, id, true)
        }
        availability.b = remoteVersion
        val localVersion = availability.a
        // With both versions 0 the result is 0; otherwise -1 when local is not older, else 1.
        if (localVersion == 0 && remoteVersion == 0) {
            availability.c = 0
        } else {
            availability.c = if (localVersion >= remoteVersion) -1 else 1
        }
        return availability
    }

    override fun c(p: Preference): CharSequence? {
        p as EditTextPreference
        // The check is on null, so the unspecified text is always returned.
        return if (TextUtils.isEmpty(null)) {
            p.context.getString(R.string.unspecified)
        } else {
            null
        }
    }
}

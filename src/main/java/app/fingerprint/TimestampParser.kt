package app.fingerprint

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The fingerprint's timestamp parsing, which the shrinker had merged into
 * app.measurement.MeasurementHelper's companion. The date format, the zone ids and the regex
 * suffix are the fingerprint's hidden strings (SingletonDateFormat, SingletonTimeZoneId,
 * SingletonDefaultTimeZoneId, SingletonRegexSuffix), missing like the rest of its string holders.
 */
object TimestampParser {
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
            val zone = timeZoneResult.getOrDefault(
                TimeZone.getTimeZone(SingletonDefaultTimeZoneId.value())
            ) as TimeZone
            format.calendar.timeZone = zone
            val date: Date = format.parse(dateText)!!
            val nanos = nanosText.toLong()
            val offset = if (offsetText != null) {
                // An unparsable offset counts as zero instead of failing the whole parse.
                parseZoneOffset(offsetText).getOrNull() as Long? ?: 0L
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

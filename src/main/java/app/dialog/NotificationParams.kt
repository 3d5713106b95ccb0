/*
 * Reads notification settings and session settings from a Bundle. The Bundle is either the app's
 * manifest meta-data or a new Bundle built from the caller's data. The session settings methods
 * return null when their key is absent, and refreshSettings does nothing, because every value
 * comes from the bundle fixed at construction. The string-based getters go through getString,
 * which maps a short "gcm.n." key to its "gcm.notification." form when only that form exists. They
 * then parse the text, and on a malformed value they log a warning and return null.
 * getLocalizedText combines direct text, a resource named by the "_loc_key" entry and format
 * arguments from the "_loc_args" entry.
 */
package app.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.sessions.SessionSettingsSource
import java.util.Arrays
import java.util.MissingFormatArgumentException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONArray
import org.json.JSONException

class NotificationParams : SessionSettingsSource {
  /**
   * Assigned once in a constructor and never reassigned, so every getter reads the same mappings.
   */
  val bundle: Bundle

  constructor(context: Context) {
    val metaData =
        context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
    // metaData is null when the manifest declares none, and Bundle.EMPTY keeps bundle non-null so
    // that every lookup just finds no key.
    this.bundle = if (metaData == null) Bundle.EMPTY else metaData
  }

  constructor(data: Bundle?) {
    // A null argument fails here with NullPointerException("data") instead of later inside a
    // getter.
    if (data == null) {
      throw NullPointerException("data")
    }
    this.bundle = Bundle(data)
  }

  /**
   * Null rather than false when the key is missing, so a caller can tell "not configured" apart
   * from "disabled".
   */
  override fun sessionsEnabled(): Boolean? {
    return if (bundle.containsKey("firebase_sessions_enabled"))
        bundle.getBoolean("firebase_sessions_enabled")
    else null
  }

  override fun samplingRate(): Double? {
    return if (bundle.containsKey("firebase_sessions_sampling_rate"))
        bundle.getDouble("firebase_sessions_sampling_rate")
    else null
  }

  override fun restartTimeout(): Duration? {
    val timeout: Duration?
    if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
      // The value is stored as whole seconds, so for example 1800 becomes a 30-minute Duration.
      val seconds = bundle.getInt("firebase_sessions_sessions_restart_timeout")
      timeout = seconds.toDuration(DurationUnit.SECONDS)
    } else {
      timeout = null
    }

    return timeout
  }

  override suspend fun refreshSettings() = Unit

  /**
   * "1" or "true" in any letter case gives true, while null, "0" or "yes" give false, because
   * parseBoolean(null) is false.
   */
  fun getBoolean(key: String): Boolean {
    val value = this.getString(key)
    return "1" == value || java.lang.Boolean.parseBoolean(value)
  }

  fun getInt(key: String): Int? {
    val value = this.getString(key)
    // A missing or empty value returns null without logging, and only text such as "abc" that
    // fails parsing logs a warning.
    if (!TextUtils.isEmpty(value)) {
      return try {
        java.lang.Integer.parseInt(value)
      } catch (e: NumberFormatException) {
        Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int")
        null
      }
    } else {
      return null
    }
  }

  fun getJsonArray(key: String): JSONArray? {
    val value = this.getString(key)
    if (!TextUtils.isEmpty(value)) {
      return try {
        // Throws JSONException when the text is not a JSON array, for example "{}" or "[1,", and
        // that exception turns into a logged null.
        JSONArray(value)
      } catch (e: JSONException) {
        Log.w(
            "NotificationParams",
            "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default",
        )
        null
      }
    } else {
      return null
    }
  }

  fun getLightSettings(): IntArray? {
    val array = this.getJsonArray("gcm.n.light_settings")
    if (array == null) {
      return null
    } else {
      // Filled as [parsed color, optInt(1), optInt(2)], so ["#FF0000", 100, 200] yields the parsed
      // color followed by 100 and 200.
      val settings = IntArray(3)

      try {
        // Exactly three elements are required, and throwing JSONException sends a wrong length
        // through the same log-and-null path as malformed JSON.
        if (array.length() != 3) {
          throw JSONException("lightSettings don't have all three fields")
        }
        // parseColor throws IllegalArgumentException for an unknown color string, which the second
        // catch handles, while optInt gives 0 for a non-numeric entry instead of throwing.
        val color = Color.parseColor(array.optString(0))
        // The require failure is an IllegalArgumentException whose message ends up in the second
        // catch's log line.
        require(color != -16777216) { "Transparent color is invalid" }
        settings[0] = color
        settings[1] = array.optInt(1)
        settings[2] = array.optInt(2)
      } catch (e: JSONException) {
        Log.w("NotificationParams", "LightSettings is invalid: $array. Skipping setting LightSettings")
        return null
      } catch (e: IllegalArgumentException) {
        Log.w(
            "NotificationParams",
            "LightSettings is invalid: $array. ${e.message}. Skipping setting LightSettings",
        )
        return null
      }
      return settings
    }
  }

  fun getLocArgs(key: String): Array<out Any?>? {
    // Arguments come from the key plus "_loc_args", so "gcm.n.title" reads "gcm.n.title_loc_args",
    // and getString may resolve that to the long prefix.
    val array = this.getJsonArray("${key}_loc_args")
    if (array == null) {
      return null
    } else {
      val length = array.length()
      val args = arrayOfNulls<String>(length)
      for (i in 0 until length) {
        // optString renders each element as text, so the number 5 becomes "5" for use as a format
        // argument.
        args[i] = array.optString(i)
      }
      return args
    }
  }

  fun getLocKey(key: String): String? {
    return this.getString("${key}_loc_key")
  }

  fun getEventTime(): Long? {
    val value = this.getString("gcm.n.event_time")
    if (!TextUtils.isEmpty(value)) {
      return try {
        java.lang.Long.parseLong(value)
      } catch (e: NumberFormatException) {
        Log.w(
            "NotificationParams",
            "Couldn't parse value of " + stripPrefix("gcm.n.event_time") + "(" + value + ") into a long",
        )
        null
      }
    } else {
      return null
    }
  }

  /**
   * Precedence is direct text first, then the string resource named by the "_loc_key" entry in
   * packageName, formatted with the "_loc_args" entry when present, and otherwise null.
   */
  fun getLocalizedText(resources: Resources, packageName: String?, key: String): String? {
    var text = this.getString(key)
    if (!TextUtils.isEmpty(text)) {
      return text
    } else {
      val resourceName = this.getLocKey(key)
      if (TextUtils.isEmpty(resourceName)) {
        return null
      } else {
        // getIdentifier returns 0 when packageName has no string resource of that name.
        val id = resources.getIdentifier(resourceName, "string", packageName)
        if (id == 0) {
          Log.w(
              "NotificationParams",
              stripPrefix("${key}_loc_key") + " resource not found: " + key + " Default value will be used.",
          )
          return null
        } else {
          val args = this.getLocArgs(key)
          // Without arguments the resource text is returned as is, with no formatting step.
          if (args == null) {
            return resources.getString(id)
          } else {
            try {
              // If the format string has more placeholders than args supplies,
              // MissingFormatArgumentException is thrown and the result becomes null.
              text = resources.getString(id, *args)
            } catch (e: MissingFormatArgumentException) {
              Log.w(
                  "NotificationParams",
                  "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                  e
              )
              text = null
            }
            return text
          }
        }
      }
    }
  }

  /**
   * For example, when "gcm.n.title" is absent but "gcm.notification.title" is present, the long
   * key is read. Keys without the prefix, or present in short form, are read as given.
   * Bundle.getString gives null when neither key exists or the value is not a String.
   */
  fun getString(key: String): String? {
    var lookupKey = key
    // fall back to the long "gcm.notification." prefix when the short key is absent
    if (!this.bundle.containsKey(key) && key.startsWith("gcm.n.")) {
      var longKey: String = key
      if (key.startsWith("gcm.n.")) {
        longKey = key.replace("gcm.n.", "gcm.notification.")
      }

      if (this.bundle.containsKey(longKey)) {
        lookupKey = longKey
      }
    }

    return this.bundle.getString(lookupKey)
  }

  fun getVibrateTimings(): LongArray? {
    val array = this.getJsonArray("gcm.n.vibrate_timings")
    if (array == null) {
      return null
    } else {
      return try {
        // Arrays of zero or one entry are rejected, so a returned array always has at least two
        // timings.
        if (array.length() <= 1) {
          throw JSONException("vibrateTimings have invalid length")
        }
        val length = array.length()
        val timings = LongArray(length)
        for (i in 0 until length) {
          // optLong yields 0 for an entry that is not numeric, rather than rejecting the whole
          // array.
          timings[i] = array.optLong(i)
        }
        timings
      } catch (e: JSONException) {
        Log.w(
            "NotificationParams",
            "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.",
        )
        null
      } catch (e: NumberFormatException) {
        Log.w(
            "NotificationParams",
            "User defined vibrateTimings is invalid: $array. Skipping setting vibrateTimings.",
        )
        null
      }
    }
  }

  /**
   * Keeps only keys starting with "google.c.a." plus "from". The loop walks the original keySet
   * and removes from the copy, so the set being iterated is never modified.
   */
  fun copyCustomData(): Bundle {
    val copy = Bundle(this.bundle)

    for (key in this.bundle.keySet()) {
      if (!key.startsWith("google.c.a.") && key != "from") {
        copy.remove(key)
      }
    }

    return copy
  }

  companion object {
    @JvmStatic
    fun isNotificationEvent(bundle: Bundle): Boolean {
      // Accepts the flag "1" under either "gcm.n.e" or its long form "gcm.notification.e".
      return "1" == bundle.getString("gcm.n.e") ||
            "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
    }

    @JvmStatic
    fun stripPrefix(key: String): String {
      // 6 is the length of "gcm.n.", so "gcm.n.title" becomes "title" and other keys are returned
      // unchanged.
      return if (key.startsWith("gcm.n.")) key.substring(6)
          else key
    }
  }
}

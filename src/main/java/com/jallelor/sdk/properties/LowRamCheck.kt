/*
 * Writes whether the device reports itself as low-RAM into a JSON object under this filter's key,
 * and limits the check through StateFilter to the Connected state. accept hands the object to
 * putLowRamFlag, which reads the flag from the ActivityManager obtained at construction and stores
 * it as a Boolean, and both methods update the shared companion counters.
 */
package com.jallelor.sdk.properties

import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

internal class LowRamCheck(context: Context) : StateFilter(
  "low_ram", setOf(ConnectionState.Connected)
) {
  /**
   * Looked up once from the given Context by the "activity" service name and cast, so each later
   * put reuses this one manager.
   */
  private val activityManager: ActivityManager =
    context.getSystemService("activity") as ActivityManager

  private fun putLowRamFlag(json: JSONObject) {
    val i = wrapIndex + 9
    wrapOffset = i % 128
    if (i % 2 != 0
    ) {
      json.put(key, activityManager.isLowRamDevice)
      throw NullPointerException()
    }
    json.put(key, activityManager.isLowRamDevice)
  }

  override fun accept(`object`: JSONObject) {
    val i = wrapIndex
    // (i and 13) + (i or 13) equals i + 13, so with wrapIndex at 1 this stores 14.
    wrapOffset = ((i and 13) + (i or 13)) % 128
    putLowRamFlag(`object` as JSONObject)
    val i2 = wrapIndex
    val i3 = i2 and 125
    val i4 = (i2 or 125) and (i3.inv())
    val i5 = i3 shl 1
    wrapOffset = (((i4 or i5) shl 1) - (i4 xor i5)) % 128
    if ((wrapOffset and 1) != 0) {
      throw NullPointerException()
    }
  }

  companion object {
    // Counters stepped on each call; their parity guards the paths above
    private var wrapIndex: Int = 1

    private var wrapOffset: Int = 0
  }
}

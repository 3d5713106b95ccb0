/*
 * Puts the start time from a StartTimer into a JSON object under this filter's key, but only once
 * that timer reports itself initialized. The applicable states default to all ConnectionState
 * values. accept delegates to putOptionalFlag, and both methods update the shared counters.
 * flagSource is a public mutable field, so the timer can be replaced after construction.
 */
package com.jallelor.sdk.properties

import com.jallelor.sdk.checkpoint.StartTimer
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

internal class OptionalFlagCheck(key: String, @JvmField var flagSource: StartTimer, applicableStates: Set<ConnectionState> =
  ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {
  private fun putOptionalFlag(json: JSONObject) {
    serviceMode = (messageType + 57) % 128
    // An uninitialized timer leaves no entry for the key at all rather than a default value.
    if (flagSource.isInitialized) {
      val i = messageType
      val i2 = i and 31
      val i3 = i2 + ((i xor 31) or i2)
      serviceMode = i3 % 128
      if (i3 % 2 != 0) {
        json.put(key, flagSource.getStartTime())
        throw NullPointerException()
      }
      json.put(key, flagSource.getStartTime())
    }
    val i4 = messageType
    val i5 = i4 and 29
    val i6 = ((i4 or 29) and (i5.inv())) - (i5 shl 1).inv() - 1
    serviceMode = i6 % 128
    if (i6 % 2 != 0) {
      throw NullPointerException()
    }
  }

  override fun accept(`object`: JSONObject) {
    val i = serviceMode
    // (i and 125) + (i or 125) equals i + 125, so with serviceMode at 0 messageType becomes 125.
    val i1 = (i and 125) + (i or 125)
    messageType = i1 % 128
    val parity = i1 % 2
    putOptionalFlag(`object` as JSONObject)
    if (parity == 0) {
      throw NullPointerException()
    }
    val i2 = messageType
    val i3 = i2 and 73
    val i4 = i3 - (i2 xor 73 or i3).inv() - 1
    serviceMode = i4 % 128
    if (i4 % 2 != 0) {
      throw NullPointerException()
    }
  }

  companion object {
    // Counters stepped on each call; their parity guards the paths above
    private var messageType: Int = 1

    private var serviceMode: Int = 0
  }
}

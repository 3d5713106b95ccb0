/*
 * Copies the isReady state of a ReadyFlag into a JSON object under this filter's key, and by
 * default the filter covers every ConnectionState. accept passes the object to putValue, which
 * does the put, and both methods step the shared companion counters around it.
 */
package com.jallelor.sdk.properties

import com.jallelor.sdk.checkpoint.ReadyFlag
import com.jallelor.sdk.session.ConnectionState
import org.json.JSONObject

internal class NamedValueCheck(
  key: String, private val valueSource: ReadyFlag, applicableStates: Set<ConnectionState> =
    ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {
  private fun putValue(json: JSONObject) {
    val i = windowState
    // ((i or 105) shl 1) - (i xor 105) equals i + 105, so with windowState at 0 this gives 105.
    windowIndex = (((i or 105) shl 1) - (i xor 105)) % 128
    json.put(key, valueSource.isReady)
    windowIndex = (windowState + 115) % 128
  }

  override fun accept(`object`: JSONObject) {
    val i = windowIndex
    val i2 = i and 47
    val i3 = i2 + ((i xor 47) or i2)
    windowState = i3 % 128
    putValue(`object` as JSONObject)
    val i4 = windowState
    val i5 = i4 xor 125
    val i6 = i5 + ((i4 and 125) shl 1)
    windowIndex = i6 % 128
    if (i6 % 2 == 0) {
      val i7 = 47 / 0
    }
  }

  companion object {
    // Counters stepped on each call; their parity guards the paths above
    private var windowIndex: Int = 1

    private var windowState: Int = 0
  }
}

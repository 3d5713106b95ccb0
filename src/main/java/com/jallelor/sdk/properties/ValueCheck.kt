/*
 * Serves as the base for checks that draw a typed value from a ValueHolder. It passes the key and
 * the applicable states, by default every ConnectionState, to StateFilter, and it exposes the
 * holder through getSource, which also updates the companion counters.
 */
package com.jallelor.sdk.properties

import androidx.lifecycle.Z_2
import com.jallelor.sdk.checkpoint.ValueHolder
import com.jallelor.sdk.session.ConnectionState

abstract class ValueCheck<T> internal constructor(
  key: String, private val source: ValueHolder<T>,
  applicableStates: Set<ConnectionState> =
    ConnectionState.values().toSet()
) : StateFilter(key, applicableStates) {
  fun getSource(): ValueHolder<T> {
    val i = messageType
    val i2 = i and 23
    val i3 = ((i xor 23) or i2) shl 1
    val i4 = -(i2.inv() and (i or 23))
    val i5 = (i3 and i4) + (i3 or i4)
    bundleData = i5 % 128
    if (i5 % 2 != 0) {
      throw NullPointerException()
    }
    // The holder reference from the constructor is returned itself, so callers and subclasses work
    // on that same holder.
    val valueHolder = source
    bundleData = Z_2.z(i and 3, (i or 3).inv(), 1, 128)
    return valueHolder
  }

  companion object {
    // Counters stepped on each call; their parity guards the paths above
    private var bundleData: Int = 0

    private var messageType: Int = 1
  }
}

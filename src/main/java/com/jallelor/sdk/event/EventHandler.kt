/*
 * Contract for turning a ConnectionState into a result, or reacting to it.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.session.ConnectionState

internal interface EventHandler<T> {
    fun process(state: ConnectionState): T
    fun onEvent(state: ConnectionState)
}

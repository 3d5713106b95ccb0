/*
 * Supplies a StateFlowHolder whose flow starts at JalleLorState.Connecting; invoking the object
 * and calling createConnectingState give the same result.
 */
package com.jallelor.sdk.navigation

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.capture.StateFlowHolder
import streams.BitmapSink as MutableStateFlow

internal object ConnectingStateFactory : () -> StateFlowHolder {

    override fun invoke(): StateFlowHolder {
        return createConnectingState()
    }

    // Holder whose initial state is Connecting
    fun createConnectingState(): StateFlowHolder {
        // A new flow is built on each call, so holders never share state.
        val result = StateFlowHolder(MutableStateFlow(JalleLorState.Connecting))
        return result
    }


}

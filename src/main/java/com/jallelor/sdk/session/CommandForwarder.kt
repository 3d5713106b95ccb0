package com.jallelor.sdk.session

import com.jallelor.sdk.callbacks.CallbackHolder
import com.jallelor.sdk.checkpoint.HoldCheckpointData

/**
 * Passes checkpoint data on to the session's checkpoint handler.
 */
internal class CommandForwarder(private val manager: EventLogger) : CallbackHolder {

    override fun setCallback(callback: HoldCheckpointData) {
        // Each call is forwarded at once; this class keeps no copy of the callback.
        manager.viewport.eventSource.eventComponents.update(callback)
    }

}

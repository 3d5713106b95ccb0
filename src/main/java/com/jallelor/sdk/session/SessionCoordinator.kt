/*
 * Relays frame-listener callbacks into components of the logger's viewport component set; each
 * callback looks that set up again through the manager, so nothing is cached here.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.callbacks.FrameListener
import com.jallelor.sdk.utils.ElapsedTime

/**
 * Forwards frame range and lifecycle events to the session components.
 */
internal class SessionCoordinator(private val manager: EventLogger) : FrameListener {

    override suspend fun onFrameRange(from: ElapsedTime, to: ElapsedTime) {
        // The range start goes to sourceA and its end to sourceB, emitted in that order.
        manager.viewport.componentSet.sourceA.emit(from)
        manager.viewport.componentSet.sourceB.emit(to)
    }

    override fun onStart() {
        manager.viewport.componentSet.surfaceProviderA.markReady()
    }

    override fun onStop() {
        manager.viewport.componentSet.resultSourceB.initialize()
        manager.viewport.componentSet.processorB.incrementValue()
    }

    override fun onReset() {
        manager.viewport.componentSet.processorB.takeCount()
    }

}

/*
 * Applies each camera message from a flow to the owning session: exposure-lock, idle and stopped
 * messages go to the session's camera, and lighting-model failures become error events. The
 * collector keeps no state of its own.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.frame.CameraEvent
import com.jallelor.sdk.frame.CameraMessage
import kotlinx.coroutines.flow.FlowCollector

internal class CameraStateCollector(private val owner: CameraSession) : FlowCollector<CameraMessage> {
    override suspend fun emit(value: CameraMessage) {
        // Any message kind not matched below falls to else and is ignored.
        when (value) {
            is CameraMessage.SetExposureLocked -> {
                owner.getCamera().setExposureLocked(value.locked)
            }
            is CameraMessage.Idle -> {
                owner.getCamera().handleIdle()
            }
            is CameraMessage.Stopped -> {
                owner.getCamera().handleStopped()
            }
            is CameraMessage.LightingModelError -> {
                // The failure's throwable is wrapped together with the session context, so error
                // listeners receive a CameraError event.
                owner.getErrorChannel().emit(
                    CameraEvent.CameraError(
                        CameraException(
                            owner.getContext(),
                            value.throwable,
                        ),
                    ),
                )
            }
            else -> Unit
        }
    }
}

// The session's members under the names this file calls them by.
private fun CameraSession.getErrorChannel() = errorChannel
private fun CameraSession.getContext() = context

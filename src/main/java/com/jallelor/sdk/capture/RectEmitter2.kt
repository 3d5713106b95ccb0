/*
 * Sends rectangles to the session's event flow in one suspend call, choosing a full or an empty
 * event by the camera helper's debug support.
 */
package com.jallelor.sdk.capture

import android.graphics.Rect
import com.jallelor.sdk.frame.FrameSource2.RectEvent

internal class RectEmitter2(
    private val session: LivenessSession,
    private val faceBounds: Rect?,
    private val leftBounds: Rect?,
    private val rightBounds: Rect?,
    private val cameraBounds: Rect?,
) {

    suspend fun emit() {
        val stateFlow = session.eventChannel
        // GUESS: the rectangles are the debug overlay's, so "face tracked" is read as debug on.
        val active = session.cameraHelper.supportedDebug()

        // Null rectangles are forwarded as they are inside RectsUpdated; otherwise all four are
        // dropped.
        if (active) {
            stateFlow.emit(
                RectEvent.RectsUpdated(
                    faceBounds,
                    leftBounds,
                    rightBounds,
                    cameraBounds
                )
            )
        } else {
            stateFlow.emit(RectEvent.EmptyRectEvent)
        }
    }

}

/*
 * Forwards each numbered camera frame to the session's current frame source, dropping it when none
 * is bound.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrame2

import kotlinx.coroutines.flow.FlowCollector

internal class CameraEventCollector(
    private val session: VerificationSession
) : FlowCollector<CameraFrame2> {
    override suspend fun emit(value: CameraFrame2) {
        session.activeScope?.captureFrame(value)
    }
}

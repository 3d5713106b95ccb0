/*
 * Turns each incoming size-and-orientation pair into a fresh PreviewSession built from the camera
 * and session config. It replaces the session stored on the host, then publishes that session's
 * faceValue to the host's frameFlow.
 */
package com.jallelor.sdk.capture

import android.util.Size
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.PreviewSession
import com.jallelor.sdk.params.SessionParams
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewSizeEmitter(
    private val host: LivenessSession,
    private val camera: CameraSource2,
    private val frameConfig: SessionParams,
) : FlowCollector<Pair<Size, Orientation>> {
    override suspend fun emit(value: Pair<Size, Orientation>) {
        // Falls back to the display size when no preview size is set.
        val size = host.previewSize ?: host.context.resources.displayMetrics.let {
            // With no preview size and a 1080x2400 display, the second size handed to the session
            // is Size(1080, 2400).
            Size(it.widthPixels, it.heightPixels)
        }
        val session = PreviewSession(
            host.context,
            camera,
            value.first,
            size,
            frameConfig.config(),
            host.sessionListener,
            value.second,
        )
        // The host's session is replaced on every emission, before frameFlow receives the new
        // value.
        host.session = session
        host.frameFlow.value = session.faceValue()
    }
}

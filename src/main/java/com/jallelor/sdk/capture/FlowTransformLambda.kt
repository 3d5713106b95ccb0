package com.jallelor.sdk.capture

import com.jallelor.sdk.face.FaceSource
import com.jallelor.sdk.cameray.CameraSource2

/**
 * Combines both sources into a Unit signal.
 */
internal object FlowTransformLambda : suspend (FaceSource?, CameraSource2?) -> Unit {
    /**
     * Only the fact of a change matters, not the values.
     */
    override suspend fun invoke(p1: FaceSource?, p2: CameraSource2?) {
        // Ignores both values; each emission only signals that a source changed
    }
}

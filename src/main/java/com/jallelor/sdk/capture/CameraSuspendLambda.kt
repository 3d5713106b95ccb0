package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.face.FaceSource

internal class CameraSuspendLambda {

    /**
     * Parameters are accepted only so callers can await them; the body has no effect.
     */
    suspend operator fun invoke(
        characteristics: CameraCharacteristics2,
        faceSource: FaceSource
    ) {
        // Both values are only awaited; nothing is done with them.
    }

}

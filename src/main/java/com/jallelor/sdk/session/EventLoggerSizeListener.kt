package com.jallelor.sdk.session

import android.util.Size
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.utils.ElapsedTime

/**
 * Forwards timestamps, supported sizes and camera characteristics to the session state of the
 * parent's viewport, and reads the current timestamp back from it.
 */
internal class EventLoggerSizeListener(
    private val parent: EventLogger
    ): SizeListener {

    override suspend fun onTimestamp(timestamp: ElapsedTime) {

        // Suspends until the flow accepts the value, so a full buffer delays the caller rather
        // than dropping the timestamp.
        parent.viewport.surfaceProvider.surface.emit(timestamp)
    }

    override fun onSupportedSizes(sizes: List<Size>) {

        parent.viewport.surfaceProvider.previewSizes.update(sizes)
    }

    override fun getAspectRatio(): Float {

        // Returns the latest timestamp as a float, read from the same flow as getFrameData.
        return parent.viewport.surfaceProvider.surface.value.numericValue().toFloat()
    }

    override fun setSession(characteristics: CameraCharacteristics2) {
        // Overwrites the previous characteristics; collectors of the flow see only the newest.
        parent.viewport.surfaceProvider.cameraComponents.update(characteristics)
    }

    override fun getFrameData(): ElapsedTime {

        return parent.viewport.surfaceProvider.surface.value
    }
}

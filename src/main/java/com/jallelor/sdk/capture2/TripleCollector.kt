/*
 * Feeds each crop-rect, size and index triple from a flow into the blur view that CameraController
 * looks up for the source controller.
 */
package com.jallelor.sdk.capture2

import android.util.Size
import com.jallelor.sdk.frame.CropRectLA
import kotlinx.coroutines.flow.FlowCollector

internal class TripleCollector(private val source: CameraController) :
    FlowCollector<Triple<CropRectLA, Size, Int>> {

    override suspend fun emit(value: Triple<CropRectLA, Size, Int>) {
        val rect = value.first.getCropRect()
        // Only the rect and size are passed on, and the index is dropped.
        CameraController.blurViewFor(source)
            .update(rect, value.second)
    }
}

package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on to [downstream] only orientations that are present and not portrait.
 */
internal class OrientationFilter(
    private val downstream: FlowCollector<Orientation>,
) : FlowCollector<Orientation?> {
    override suspend fun emit(value: Orientation?) {
        // Null is skipped rather than treated as an error, and portrait is dropped, so downstream
        // never receives null or portrait.
        if (value != null && !value.isPortrait()) {
            downstream.emit(value)
        }
    }
}

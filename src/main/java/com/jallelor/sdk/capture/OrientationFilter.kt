package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation
import u8.Collector

/**
 * Passes on to [downstream] only orientations that are present and not portrait.
 */
internal class OrientationFilter(
    private val downstream: Collector<Orientation>,
) : Collector<Orientation?> {
    override suspend fun emit(value: Orientation?) {
        // Null is skipped rather than treated as an error, and portrait is dropped, so downstream
        // never receives null or portrait.
        if (value != null && !value.isPortrait()) {
            downstream.emit(value)
        }
    }
}

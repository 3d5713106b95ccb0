package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] through an [OrientationFilter], so collectors only receive
 * orientations that are not portrait.
 */
internal class OrientationFlow(
    private val upstream: Flow<Orientation?>,
) : Flow<Orientation> {
    override suspend fun collect(collector: FlowCollector<Orientation>) {
        // Each collect wraps the collector in a new filter, so nulls and portrait values from
        // upstream never reach it.
        upstream.collect(OrientationFilter(collector))
    }
}

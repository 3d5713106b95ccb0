/*
 * Exposes the source boolean flow filtered down to its true values.
 */
package com.jallelor.sdk.capture2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection re-collects the source flow through a fresh filter.
        flow.collect(TransformingCollector(collector))
    }
}

package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values silently while debug output is unsupported.
 */
internal class LightingDetectorDebugFilter(

    private val collector: FlowCollector<String>,
    private val settings: DetectorSettings

) : FlowCollector<String> {

    // Passes values on only while debug output is supported.
    override suspend fun emit(value: String) {
        if (settings.options.supportedDebug()) {
            collector.emit(value)
        }
    }

}

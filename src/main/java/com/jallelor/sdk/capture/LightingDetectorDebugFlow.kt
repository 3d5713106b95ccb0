/*
 * Wraps a string flow so each collector receives values through LightingDetectorDebugFilter, which
 * checks the settings' debug option on every value.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LightingDetectorDebugFlow(

    private val value: Flow<String>,
    private val settings: DetectorSettings

) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        value.collect(LightingDetectorDebugFilter(collector, settings))
    }

}

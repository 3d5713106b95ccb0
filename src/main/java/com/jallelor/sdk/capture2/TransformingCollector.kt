/*
 * Filters booleans for a wrapped collector: false values are dropped, so the downstream collector
 * sees only true ones.
 */
package com.jallelor.sdk.capture2

import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    // Passes on only true values
    override suspend fun emit(value: Boolean) {
        if(value) downstream.emit(value)
    }
}

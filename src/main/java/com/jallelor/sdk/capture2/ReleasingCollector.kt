/*
 * Calls CameraController.release on its target for each emitted value, true or false alike.
 */
package com.jallelor.sdk.capture2

import kotlinx.coroutines.flow.FlowCollector

class ReleasingCollector(private val target: CameraController) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        CameraController.release(target)
    }
}

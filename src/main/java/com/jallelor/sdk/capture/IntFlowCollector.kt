/*
 * Pushes each non-null Int from the flow into the owner's socket client state; nulls are skipped.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

class IntFlowCollector(private val owner: SessionController) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        value?.let { owner.socketClient.updateState(it) }
    }
}

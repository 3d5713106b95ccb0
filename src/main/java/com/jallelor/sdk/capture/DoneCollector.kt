/*
 * Turns each Unit a flow emits into one call to the owner's onDone.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

internal class DoneCollector(
    private val owner: SessionHelper
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        owner.onDone()
    }
}

/*
 * For each non-null capture-state snapshot, resets the controller's result flow to false and then
 * passes the snapshot's mapped status to the controller.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.toStatus
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import q8.I_2
import kotlinx.coroutines.flow.MutableStateFlow as e0_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

class EmitCollector(
    private val sink: CoroutineScope,
    private val source: CameraController
) : FlowCollector<CountdownEvent.CaptureStateSnapshot?> {
    override suspend fun emit(value: CountdownEvent.CaptureStateSnapshot?) {
        // Null snapshots return before the scope check, so they leave the result flow and status
        // unchanged.
        if (value == null) return
        CoroutineUtils.checkScope(sink)

        (source.resultFlow as e0_2<Boolean>).value = false

        // Applies the mapped status on the main dispatcher
        I_2.k(q_2.b) {
            source.updateStatus(value.toStatus())
        }
    }
}

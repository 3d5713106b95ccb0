/*
 * Collects preview sizes from a flow and forwards each one to the host's controller through a
 * block passed to I_2.k, calling CoroutineUtils.subscribeOnDispatchers on the scope first.
 */
package com.jallelor.sdk.capture2

import android.util.Size
import com.jallelor.sdk.utils.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import q8.I_2
import kotlinx.coroutines.flow.FlowCollector
import w8.q_2

class PreviewSizeCollector(
    private val sink: CoroutineScope,
    private val host: CameraController,
) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        CoroutineUtils.subscribeOnDispatchers(sink)
        // the message is built but not used
        "Camera previewSize received " + value
        CoroutineUtils.subscribeOnDispatchers(sink)
        // Each emitted size is forwarded unchanged, and this collector does not filter out repeats
        // of the same size.
        I_2.k(q_2.b) { host.controller.setPreviewSize(value) }
    }
}

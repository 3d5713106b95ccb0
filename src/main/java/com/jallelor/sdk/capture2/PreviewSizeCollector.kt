package com.jallelor.sdk.capture2

import android.util.Size
import com.jallelor.sdk.utils.CoroutineUtils
import q8.F_2
import q8.I_2
import u8.f_2
import w8.q_2

class PreviewSizeCollector(
    private val sink: F_2,
    private val host: CameraController,
) : f_2<Size> {
    override suspend fun emit(value: Size) {
        CoroutineUtils.subscribeOnDispatchers(sink)
        // the message is built but not used
        "Camera previewSize received " + value
        CoroutineUtils.subscribeOnDispatchers(sink)
        // The preview size is forwarded to the controller on every emission, including repeats of
        // the same size.
        I_2.k(q_2.b) { host.controller.setPreviewSize(value) }
    }
}

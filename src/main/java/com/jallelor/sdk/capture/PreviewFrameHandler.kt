/*
 * Operator invoke lets callers call an instance like a function, passing a camera source and a
 * codec selector.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.codec.CodecSelector

// 接收摄像头源与编解码选择器的挂起回调，不做任何工作
internal class PreviewFrameHandler {
    suspend operator fun invoke(cameraSource: CameraSource2, selector: CodecSelector) {
    }
}

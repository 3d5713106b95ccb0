/*
 * Maps a frame callback to a face path state and passes it to the host controller when run.
 */
package com.jallelor.sdk.capture2

import com.jallelor.sdk.frame.GuidanceMapper
import com.jallelor.sdk.frame.FrameSource2 as Peekable

internal class ViewUpdateCoroutine(
    private val host: CameraController,
    private val target: Peekable.ThisCallback,
) {
    fun invokeSuspend() {
        host.updateFacePath(GuidanceMapper.toFacePathState(target))
    }
}

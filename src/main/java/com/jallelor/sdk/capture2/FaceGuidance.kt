package com.jallelor.sdk.capture2

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.frame.FrameSource2

/** The screen's face guidance: the ring follows where the face stands against the face path. */
class FaceGuidance(private val owner: CameraController) {

    fun process(callback: FrameSource2.ThisCallback) {
        ViewUpdateCoroutine(owner, callback).invokeSuspend()
    }

    /** The ring lies over the camera preview: its screen rect is the preview's size. */
    fun setPreviewSize(size: Size) {
        owner.fullScreenBinding.hovalView.apply {
            setScreenRect(Rect(0, 0, size.width, size.height))
            setPortraitMode(size.height > size.width)
        }
    }
}

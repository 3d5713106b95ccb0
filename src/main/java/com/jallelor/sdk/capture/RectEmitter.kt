package com.jallelor.sdk.capture

import android.graphics.Rect
import android.graphics.RectF
import com.jallelor.sdk.frame.CropRectLA
import com.jallelor.sdk.frame.FrameSource2.RectEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Emits the crop rectangle to frameFlow before the state events.
 */
internal fun RectEmitter(owner: LivenessSession, rect: Rect, rectF: RectF): suspend CoroutineScope.() -> Unit = {
    owner.frameFlow.emit(CropRectLA(rect, rectF))
    // GUESS: "Updated(false)" read as Ready(false) (scan again) and "Cleared" as EmptyRectEvent;
    // "running" as the debug settings being on.
    owner.eventChannel.emit(RectEvent.Ready(false))
    if (owner.cameraHelper.isEnabled()) {
        // Runs after Updated(false); Cleared is emitted only while cameraHelper is running.
        owner.eventChannel.emit(RectEvent.EmptyRectEvent)
    }
}

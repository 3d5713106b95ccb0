/*
 * Turns each frame from the presenter into a FlashWithColor event. runFlashing hands every frame,
 * index and interval to the flash step. The step resolves a color, computes progress against the
 * presenter's maxTicks, refreshes thresholds from settings and policy, and then publishes the
 * event.
 */
package com.jallelor.sdk.capture

import androidx.core.content.ContextCompat as g_2
import com.jallelor.sdk.flash.FrameData
import com.jallelor.sdk.presentation.FlashPresenter

private suspend fun frameUpdateCoroutine(
    owner: CaptureController,
    frame: FrameData?,
    index: Int,
    flashInterval: Int,
) {
    // A null frame throws here, before anything is published.
    val ditherColor = g_2.getColor(owner.context, frame!!.frameBytes())
    val progress = index + 1
    val maxTicks = owner.presenter.maxTicks
    val pinAuth = progress / maxTicks.toFloat()
    owner.presenter.setThresholds(owner.settings.value, owner.policy.value)
    // The last flag turns true near the end: with maxTicks 10, it holds from index 8, since 8 >=
    // 0.8 × 10.
    owner.publishState(CaptureController.Event.FlashWithColor(ditherColor, pinAuth, flashInterval.toLong(), index.toDouble() >= 0.8 * owner.presenter.maxTicks))
}

// The flashing: the presenter's frames in turn, each one a flash step above.
internal suspend fun CaptureController.runFlashing(flashes: FlashPresenter) =
    flashes.run { frame, index, interval -> frameUpdateCoroutine(this, frame, index, interval) }

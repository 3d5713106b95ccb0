package com.jallelor.sdk.presentation

import com.jallelor.sdk.flash.FrameData
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay

/**
 * The genuine-presence controller's flashing presenter: it runs the flash [frames] one tick each,
 * [intervalMillis] apart, counts the supplementary and streamed frames sent, and keeps the size
 * and thresholds the flashing was given. (Guess: built from its callers, like the liveness side's
 * progress tracker.)
 */
class FlashPresenter(
    private val frames: List<FrameData>,
    private val intervalMillis: Int,
) : Presenter {
    private val supplementaryFrames = AtomicInteger(0)
    private val streamedFrames = AtomicInteger(0)

    /** The flashing size and thresholds last given (read by the screen's renderer, missing here). */
    @Volatile var aspectRatio = 0f
        private set
    @Volatile var scale = 0f
        private set
    @Volatile var thresholds = 0f to 0f
        private set
    @Volatile var released = false
        private set

    override val maxTicks: Int get() = frames.size

    override fun frameIndex(): Int = supplementaryFrames.getAndIncrement()

    override fun frameData(): Int = streamedFrames.getAndIncrement()

    override fun setSize(aspectRatio: Float, scale: Float) {
        this.aspectRatio = aspectRatio
        this.scale = scale
    }

    override fun setThresholds(first: Float, second: Float) {
        thresholds = first to second
    }

    override fun release() {
        released = true
    }

    /** Runs the flashing: [onFrame] gets each frame with its index and the interval, one per tick. */
    suspend fun run(onFrame: suspend (FrameData, Int, Int) -> Unit) {
        frames.forEachIndexed { index, frame ->
            if (released) return
            onFrame(frame, index, intervalMillis)
            delay(intervalMillis.toLong())
        }
    }
}

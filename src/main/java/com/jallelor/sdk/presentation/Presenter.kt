package com.jallelor.sdk.presentation

/**
 * The flashing presenter of the genuine-presence capture: it counts the frames sent, is sized when
 * the flashing starts, paces the flashing in ticks and is released when the capture stops.
 */
interface Presenter {
    /** The number of flashing ticks in a run. */
    val maxTicks: Int

    /** The frame count of the next supplementary frame. */
    fun frameIndex(): Int

    /** The frame count of the next streamed frame. */
    fun frameData(): Int

    fun setSize(aspectRatio: Float, scale: Float)

    fun setThresholds(first: Float, second: Float)

    fun release()
}

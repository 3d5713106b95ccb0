package com.jallelor.sdk.progress

import com.jallelor.sdk.params.SessionParams

/**
 * Counts the frames still to be taken over the steps of the face path. Each [advance] takes one
 * frame: the listener gets a tick, then the frames remaining, the step now running (null once all
 * are done) and the total.
 */
class ProgressTracker(
    private val steps: List<ProgressStep>,
    private val timing: SessionParams.Timing,
    private val listener: Listener,
) {
    interface Listener {
        fun onTick()

        fun onProgress(framesRemaining: Int, segmentIndex: ProgressStep?, totalFrames: Int)
    }

    private val totalFrames: Int = steps.sumOf { it.frames }
    private var taken: Int = 0

    /** The frames still to be taken. */
    fun currentProgress(): Int = totalFrames - taken

    fun advance() {
        if (taken >= totalFrames) return
        taken++
        listener.onTick()
        listener.onProgress(currentProgress(), currentStep(), totalFrames)
    }

    private fun currentStep(): ProgressStep? {
        var left = taken
        for (step in steps) {
            if (left < step.frames) return step
            left -= step.frames
        }
        return null
    }
}

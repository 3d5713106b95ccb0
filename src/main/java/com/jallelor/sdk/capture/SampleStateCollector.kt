package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

internal class SampleStateCollector(
    private val owner: FaceCaptureSession,
    private val enabled: Boolean
): FlowCollector<FrameState> {

    override suspend fun emit(value: FrameState) {
        owner.sampleIndex = value.id
        // Attempts are frames seen since the offset, e.g. frameCount 40 with frameCountOffset 10
        // gives 30.
        owner.attemptCount.set(owner.frameCount.get() - owner.frameCountOffset)

        // Processing needs faceState at threshold and either index below threshold, deadline
        // passed, or collector disabled.
        val shouldBeProcessed = owner.faceState == owner.threshold
                && (value.id < owner.threshold
                || owner.deadlineNanos < System.nanoTime() // deadline has passed
                || !enabled)

        // Guess: the frame's level is its id and its number within the level its phase; the first
        // frame of a level opens a new sample (handleFrame), later ones compete with it (updateSample).
        when {
            value.phase == 1 -> owner.handleFrame(value)

            !shouldBeProcessed -> {
                owner.updateSample(value)
            }

            else -> {
                value.id
                value.phase
            }
        }
    }
}

/*
 * Suspends while feeding every frame state to a SampleStateCollector for the owning session.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.Flow

internal suspend fun collectFrames(
    flow: Flow<FrameState>,
    owner: FaceCaptureSession,
    enabled: Boolean,
) = flow.collect(SampleStateCollector(owner, enabled))

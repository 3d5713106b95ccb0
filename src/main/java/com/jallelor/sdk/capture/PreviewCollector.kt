/*
 * Collects the orientation stream through an OrientationFlow wrapper, passing each value to an
 * OrientationCollector bound to the session host.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow as c0_2

internal class PreviewCollector(
    private val orientationFlow: c0_2<Orientation>,
    private val host: LivenessSession,
) {
    suspend operator fun invoke(scope: CoroutineScope) = OrientationFlow(
        orientationFlow,
    ).collect(OrientationCollector(host))
}

/*
 * Turns each orientation it receives into an error reported on the session, and does no checking
 * of its own.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.InvalidOptionsException
import kotlinx.coroutines.flow.FlowCollector

/** Reports every orientation it receives as an [InvalidOptionsException] on [session]. */
internal class OrientationCollector(
    private val session: LivenessSession,
) : FlowCollector<Orientation> {
    /**
     * Nothing is filtered here, so a portrait value passed straight to emit would still be
     * reported; filtering has to happen upstream.
     */
    override suspend fun emit(value: Orientation) {
        session.reportError(
            InvalidOptionsException(
                session.context,
                "Liveness Assurance is currently only supported in portrait orientation (currently: $value)",
            )
        )
    }
}

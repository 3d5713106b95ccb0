/*
 * Runs the session's option check and binding once per upstream emission.
 */
package com.jallelor.sdk.capture

import kotlinx.coroutines.flow.FlowCollector

internal class SessionStateCollector(
    private val session: VerificationSession
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        session.awaitCaseResult()
    }
}

package com.jallelor.sdk.finallyaction

import kotlinx.coroutines.CoroutineScope
import u8.G_2
import u8.h_2

// Combines the session's three flows and, on every emission, hands the ready state's value to the navigator.
internal class CollectFlowLambda(private val flowOwner: FlowStates, private val collectorState: FlowStates.ActionBase) {
    /**
     * Two flows are combined first and the result combined with the session flow, so a value is
     * navigated to only after all three flows have emitted.
     */
    suspend operator fun CoroutineScope.invoke() =
        G_2(G_2(
            h_2(FlowStates.getSession(flowOwner).faceSource),
            h_2(FlowStates.getSession(flowOwner).cameraSource),
            GotoCoroutine()::invoke
        ) ,
            h_2(FlowStates.getSession(flowOwner).codecSelectorState()),
            ThisCoroutine()::invoke
        )
            .collect {
                // Guess: the navigator is the session's activity launcher (ResultListener) and the
                // ready value it is handed is the session's assurance type.
                // The cast assumes the state passed in is Ready; any other ActionBase throws
                // ClassCastException on the first emission.
                FlowStates.getNavigator(flowOwner).onResult((collectorState as FlowStates.ActionBase.Ready).faceSource.getAssuranceType())
            }
}

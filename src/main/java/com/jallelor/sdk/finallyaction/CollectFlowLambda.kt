package com.jallelor.sdk.finallyaction

import kotlinx.coroutines.CoroutineScope
import u8.G_2
import u8.h_2

// Combines the session's three flows and, on every emission, hands the ready state's value to the navigator.
internal class CollectFlowLambda(private val flowOwner: FlowStates, private val collectorState: FlowStates.DoState) {
    /**
     * Two flows are combined first and the result combined with the session flow, so a value is
     * navigated to only after all three flows have emitted.
     */
    suspend operator fun CoroutineScope.invoke() =
        G_2(G_2(
            h_2(FlowStates.getSession(flowOwner).stateFlow()),
            h_2(FlowStates.getSession(flowOwner).eventFlow()),
            GotoCoroutine()
        ) ,
            h_2(FlowStates.getSession(flowOwner).sessionFlow()),
            ThisCoroutine()
        )
            .collect {
                // The cast assumes the state passed in is Ready; any other DoState throws
                // ClassCastException on the first emission.
                FlowStates.getNavigator(flowOwner).navigateTo((collectorState as FlowStates.DoState.Ready).v.unwrap())
            }
}

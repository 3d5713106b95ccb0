package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.tinder.StateMachine.GraphBuilder.StateDefinitionBuilder as c_2
import kotlin.Unit
import kotlin.jvm.internal.Lambda

/**
 * Applied to the graph builder to register this state's handlers; invoking it again registers the
 * same three event types again.
 */
object GraphRegistrationLambda : Lambda<Unit>(1), Function1<c_2<FlowStates.ForState, FlowStates.DoState, FlowStates.NewState>, Unit> {

    // Binds each event type to the transition that handles it.
    fun registerTransitions(graph: c_2<FlowStates.ForState, FlowStates.DoState, FlowStates.NewState>) {
        // Keyed by event class, so each handler fires only for an event of exactly that type.
        graph.b(
            StateMachine.c_2<FlowStates.DoState, FlowStates.DoState.Ready>(FlowStates.DoState.Ready::class.java),
            InitialTransitionLambda(graph)
        )
        // DoForStatement is routed to FinishedDoTransitionLambda, not to DoTransitionLambda.
        graph.b(
            StateMachine.c_2<FlowStates.DoState, FlowStates.DoState.DoForStatement>(FlowStates.DoState.DoForStatement::class.java),
            FinishedDoTransitionLambda(graph)
        )
        graph.b(
            StateMachine.c_2<FlowStates.DoState, FlowStates.DoState.DoIfStatement>(FlowStates.DoState.DoIfStatement::class.java),
            FinishedIfTransitionLambda(graph)
        )
    }

    override operator fun invoke(p1: c_2<FlowStates.ForState, FlowStates.DoState, FlowStates.NewState>) {
        registerTransitions(p1)
    }
}

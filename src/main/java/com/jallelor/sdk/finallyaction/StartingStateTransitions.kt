package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.tinder.StateMachine

/**
 * The definition block of Starting: Pending stops the claim, a cancel or an error while starting
 * ends it in Cancelled.
 */
internal object StartingStateTransitions : (StartingStateBuilder) -> Unit {

    override fun invoke(graph: StartingStateBuilder) {
        graph.on(StateMachine.Matcher.any<DoState, DoState.Pending>(), ThisTransitionLambda(graph))
        graph.on(StateMachine.Matcher.any<DoState, DoState.DoForStatement>(), DoTransitionLambda(graph))
        graph.on(StateMachine.Matcher.any<DoState, DoState.DoIfStatement>(), IfTransitionLambda(graph))
    }
}

package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.Action
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.tinder.StateMachine

/**
 * The definition block of Starting: Pending stops the claim, a cancel or an error while starting
 * ends it in Cancelled; the session lifecycle's events are those of its lifecycle block.
 */
internal object StartingStateTransitions : (StartingStateBuilder) -> Unit {

    override fun invoke(graph: StartingStateBuilder) {
        graph.on(StateMachine.Matcher.any<ActionBase, Action.Pending>(), ThisTransitionLambda(graph))
        graph.on(StateMachine.Matcher.any<ActionBase, ActionBase.Canceled>(), DoTransitionLambda(graph))
        graph.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoIfStatement>(), IfTransitionLambda(graph))
        graph.startingLifecycleTransitions()
        // Guess: the screen's ready report (the view collector's Ready, which no other state takes)
        // moves the opened claim into its capture, Active, which takes the capture's end, progress
        // and verdict.
        with(graph) { on<Action.Ready> { transitionTo(SessionState.Active) } }
    }
}

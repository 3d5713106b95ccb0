/*
 * Listens to each transition of the flow's state machine and passes the side effect of every valid
 * one to a StateMachineStepLambda. That step runs on the supplied dispatcher within the FlowStates
 * scope. Any other transition returns at once, with no tracking and no launch.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine
import com.tinder.StateMachine.Transition.Valid as f_2
import java.util.Objects
import q8.I_2
import kotlinx.coroutines.ExecutorCoroutineDispatcher as e0_2

internal class EventHandlerLambda(
    private val machine: StateMachine.GraphBuilder<FlowStates.SessionState, FlowStates.ActionBase, FlowStates.SideEffect>,
    private val scope: FlowStates,
    private val context: e0_2
) : (StateMachine.Transition<FlowStates.SessionState, FlowStates.ActionBase, FlowStates.SideEffect>) -> Unit {
    override fun invoke(transition: StateMachine.Transition<FlowStates.SessionState, FlowStates.ActionBase, FlowStates.SideEffect>) {
        // Only valid transitions carry a side effect to handle
        val validTransition = transition as? f_2<*, *, *>
            ?: return
        // The side effect is read as nullable, so a valid transition without one still launches a
        // step that receives null.
        val sideEffect = validTransition.sideEffect as FlowStates.SideEffect?
        CoroutineUtils.trackState(machine)
        Objects.toString(validTransition.toState)
        Objects.toString(sideEffect)
        // Handles the side effect asynchronously in the flow's scope
        I_2.g(scope, context, 0, StateMachineStepLambda(sideEffect, scope, transition), 2)
    }
}

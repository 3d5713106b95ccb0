/*
 * Receives state-machine transitions and acts only on valid ones. For each valid transition, it
 * launches the side effect on the owner's dispatcher, where the owner's handleAction runs it.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine
import com.tinder.StateMachine.Transition.Valid as f_2
import java.util.Objects
import kotlinx.coroutines.launch

internal class StateTransitionHandler(
    private val stateMachine: StateMachine<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>,
    private val owner: CaptureController,
) : (StateMachine.Transition<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>) -> Unit {

    /**
     * Being a function type lets the handler be registered wherever a transition listener is
     * expected. It defers entirely to onTransition.
     */
    override fun invoke(transition: StateMachine.Transition<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>) {
        onTransition(transition)
    }

    fun onTransition(transition: StateMachine.Transition<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>) {
        // Invalid transitions return here, with nothing launched.
        val validTransition = transition as? f_2<*, *, *> ?: return
        // A transition without a side effect yields null, which still reaches handleAction.
        val action = validTransition.sideEffect as CaptureSession.SideEffect?
        CoroutineUtils.checkState(stateMachine)
        Objects.toString(validTransition.toState)
        Objects.toString(action)
        // The handling runs asynchronously, so onTransition returns before the action completes.
        owner.launch(owner.dispatcher) {
            owner.handleAction(action)
        }
    }
}

package com.jallelor.sdk.capture

import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine
import com.tinder.StateMachine.Transition.Valid as f_2
import java.util.Objects
import kotlinx.coroutines.launch

private class StateTransitionHandler(
    private val stateMachine: StateMachine.b_2<CaptureController.State, CaptureController.Event, CaptureController.Action>,
    private val owner: CaptureController,
) : (StateMachine.d_2<CaptureController.State, CaptureController.Event, CaptureController.Action>) -> Unit {

    override fun invoke(transition: StateMachine.d_2<CaptureController.State, CaptureController.Event, CaptureController.Action>) {
        onTransition(transition)
    }

    fun onTransition(transition: StateMachine.d_2<CaptureController.State, CaptureController.Event, CaptureController.Action>) {
        // Transitions that are not f_2 carry no action to run, so they are ignored here.
        val validTransition = transition as? f_2<*, *, *> ?: return
        val action = validTransition.d as CaptureController.Action
        CoroutineUtils.checkState(stateMachine)
        // These string conversions discard their results and have no effect on the transition.
        Objects.toString(validTransition.c)
        Objects.toString(action)
        // The action runs on the owner's dispatcher in a new coroutine, so this callback returns
        // before handleAction finishes.
        owner.launch(owner.dispatcher) {
            owner.handleAction(action)
        }
    }
}

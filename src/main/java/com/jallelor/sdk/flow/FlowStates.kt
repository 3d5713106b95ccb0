package com.jallelor.sdk.flow

import com.jallelor.sdk.Actor
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine

/**
 * The claim's states, the server events that move it and the side effects a move asks for, as
 * the claim's transition factories (finallyaction.ProgressTransitionFactory etc.) name them.
 * While claiming (State.Failed in the obfuscated names) progress keeps the state; the result, an
 * error or a cancel end it in Next.
 */
class FlowStates {

    sealed class State {
        object Failed : State()
        object Next : State()

        override fun toString() = "State [${this::class.java.simpleName}]"
    }

    sealed class Event {
        data class Progress(val amount: Double) : Event()
        data class Success(val value: CaptureResult) : Event()
        data class Error(val error: JalleLorException) : Event()
        data class Cancel(val canceler: Actor) : Event()

        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    sealed class SideEffect {
        data class Progress(val amount: Double) : SideEffect()
        data class Success(val value: CaptureResult) : SideEffect()
        data class ClaimError(val error: JalleLorException) : SideEffect()
        data class AbortClaimAndReportCanceled(val canceler: Actor) : SideEffect()

        override fun toString() = "SideEffect [${this::class.java.simpleName}]"
    }
}

/** The definition builder of the claiming state, kept by the claim's transition factories. */
typealias ClaimingStateBuilder =
    StateMachine.GraphBuilder<FlowStates.State, FlowStates.Event, FlowStates.SideEffect>.StateDefinitionBuilder<FlowStates.State.Failed>

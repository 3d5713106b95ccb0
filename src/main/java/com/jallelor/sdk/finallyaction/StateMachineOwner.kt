package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.exception.JalleLorException

/**
 * The states, events and side effects of the claim graph (a Tinder StateMachine<ForState, DoState,
 * NewState>); each state's transitions are registered by its setup object: [CharStateSetup] for
 * ForDoEvent, [DoStateSetup] for Active, [GraphRegistrationLambda] for Finished,
 * [StartingStateTransitions] for Starting. Files that name these types FlowStates.ForState etc.
 * import this owner under that name.
 */
interface StateMachineOwner {

    sealed class ForState {
        object ForDoEvent : ForState()
        object ForTryEvent : ForState()
        object ForNewState : ForState()
        object Starting : ForState()
        object Active : ForState()
        object Finished : ForState()
        object Failed : ForState()
        object Stopping : ForState()
        object Cancelled : ForState()

        override fun toString() = "State [${this::class.java.simpleName}]"
    }

    sealed class DoState {
        object DoCharStatement : DoState()
        object Ready : DoState()
        object Pending : DoState()
        object ByteAction : DoState()
        object DoStatement : DoState()
        object BreakStatement : DoState()
        data class TryStatement(val amount: Double) : DoState()
        data class ElseStatement(val failureReason: CaptureResult) : DoState()
        data class DoForStatement(val canceler: Actor) : DoState()
        data class DoIfStatement(val error: JalleLorException) : DoState()

        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    sealed class NewState {
        object NewGotoState : NewState()
        object NewAction : NewState()
        object BreakAction : NewState()
        object ThisAction : NewState()
        object Idle : NewState()
        data class AbortUIAndClaimAndReportCanceled(val canceler: Actor) : NewState()
        data class ClaimFailure(val error: JalleLorException) : NewState()
        data class Progress(val amount: Double) : NewState()
        data class Do(val canceler: Actor) : NewState()
        data class If(val error: JalleLorException) : NewState()
        data class Case(val failureReason: CaptureResult) : NewState()
        data class NewTryState(val canceler: Actor) : NewState()
        data class NewElseState(val error: JalleLorException) : NewState()

        override fun toString() = "SideEffect [${this::class.java.simpleName}]"
    }
}

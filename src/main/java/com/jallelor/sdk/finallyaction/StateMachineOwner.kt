package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.model.FaceSource

/**
 * Stand-in for the claim session class's nested graph types (FlowStates.SessionState, ActionBase,
 * Action, SideEffect) while FlowStates.kt waits outside the build for the session's flows: the
 * same names and members, so the transition blocks that import these switch to FlowStates' by
 * their import lines alone, and this file goes.
 */
interface StateMachineOwner {

    sealed class SessionState {
        object Idle : SessionState()
        object Starting : SessionState()
        object Paused : SessionState()
        object Cancelled : SessionState()
        object Finished : SessionState()
        object Failed : SessionState()
        object Stopping : SessionState()
        object ForDoEvent : SessionState()
        object ForTryEvent : SessionState()
        object ForNewState : SessionState()
        object Active : SessionState()

        override fun toString() = "State [${this::class.java.simpleName}]"
    }

    /** The session's lifecycle events, one branch of the machine's events. */
    sealed class Action : ActionBase() {
        object Start : Action()
        object Stop : Action()
        object Pending : Action()
        object Reset : Action()
        object Dispose : Action()
        data class Failed(val error: JalleLorException) : Action()
        data class Rejected(val reason: String) : Action()
        data class Canceled(val actor: Actor) : Action()
        object Streaming : Action()
        object Paused : Action()
        object Resumed : Action()

        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    sealed class ActionBase {
        object ByteAction : ActionBase()
        object DoCharStatement : ActionBase()
        object DoStatement : ActionBase()
        object DoNewStatement : ActionBase()
        class Ready(val faceSource: FaceSource) : ActionBase()
        data class DoIfStatement(val error: JalleLorException) : ActionBase()
        object ActionBreak : ActionBase()

        class ActionElse(private val value: CaptureResult) : ActionBase() {
            override fun equals(other: Any?) = this === other || other is ActionElse && value == other.value
            override fun hashCode(): Int = value.hashCode()
            fun getValue3() = value
        }

        class ActionTry(private val amount: Double) : ActionBase() {
            override fun equals(other: Any?) = this === other || other is ActionTry && amount == other.amount
            override fun hashCode(): Int = amount.hashCode()
            fun getAmount() = amount
        }

        class Canceled(private val canceler: Actor) : ActionBase() {
            override fun equals(other: Any?) = this === other || other is Canceled && canceler == other.canceler
            override fun hashCode(): Int = canceler.hashCode()
            fun getCanceler() = canceler
        }
    }

    sealed class SideEffect {
        object StartSession : SideEffect()
        object ResetSession : SideEffect()
        object StopSession : SideEffect()
        object Dispose : SideEffect()
        object Release : SideEffect()
        object NewGotoState : SideEffect()
        object Idle : SideEffect()
        data class Progress(val amount: Double) : SideEffect()
        data class Case(val failureReason: CaptureResult) : SideEffect()
        data class Do(val canceler: Actor) : SideEffect()
        data class NewTryState(val canceler: Actor) : SideEffect()
        data class Cancel(val reason: Actor) : SideEffect()
        data class AbortClaimAndReportCanceled(val canceler: Actor) : SideEffect()
        data class ClaimFailure(val error: JalleLorException) : SideEffect()
        data class ClaimError(val error: JalleLorException) : SideEffect()
        data class If(val error: JalleLorException) : SideEffect()
        data class NewElseState(val error: JalleLorException) : SideEffect()
        data class Failure(val error: JalleLorException) : SideEffect()
        object RemoveUIAndClaim : SideEffect()
        object ByteStep : SideEffect()
        object BreakStep : SideEffect()
        object SelfStep : SideEffect()
        object NewStep : SideEffect()

        class AbortUIAndClaimAndReportCanceled(private val canceler: Actor) : SideEffect() {
            override fun equals(other: Any?) =
                this === other || other is AbortUIAndClaimAndReportCanceled && canceler === other.canceler
            override fun hashCode(): Int = canceler.hashCode()
            fun getCanceler(): Actor = canceler
        }

        override fun toString() = "Action [${this::class.java.simpleName}]"
    }
}

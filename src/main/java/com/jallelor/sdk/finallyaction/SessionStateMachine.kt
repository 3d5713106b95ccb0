package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.Actor
import com.jallelor.sdk.core.exception.JalleLorException
import com.tinder.StateMachine

/**
 * The session's states, the events that move it and the actions (side effects) a move asks for.
 * Paused takes its transitions from [DoStateTransitions]; [NewStateTransitions] is the block for
 * any other state.
 */
internal class SessionStateMachine {

    sealed class SessionState {
        object Paused : SessionState()
        object Finished : SessionState()
        object Cancelled : SessionState()

        override fun toString() = "State [${this::class.java.simpleName}]"
    }

    sealed class Event {
        object Pending : Event()
        object Dispose : Event()
        data class Canceled(val reason: Actor) : Event()
        data class Failed(val error: JalleLorException) : Event()

        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    sealed class Action2 {
        object Release : Action2()
        data class Cancel(val reason: Actor) : Action2()
        data class Failure(val error: JalleLorException) : Action2()

        override fun toString() = "Action [${this::class.java.simpleName}]"
    }
}

package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.SettingDefaults
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils
import com.tinder.StateMachine
import kotlinx.coroutines.launch

class ActionDispatcher(
    private val apiClient: ProcessingScope,
    private val audioController: Startable,
    private val stateMachine: StateMachine<SessionState, ActionBase, SideEffect>
) : BaseCoroutineScope(), Cancellable {

    /**
     * Registers this scope with CoroutineUtils before the Reset transition, so the scope is
     * already registered when the state machine handles Reset.
     */
    override fun prepare() {
        CoroutineUtils.register(this)
        stateMachine.transition(ActionBase.Reset)
    }

    // Publishes the new-state event on the session's event flow.
    private fun launchNewStateCollector() {
        // emit suspends, so it runs in a coroutine on this scope and the caller returns without
        // waiting for collectors.
        launch {
            session.eventFlow().emit(SettingDefaults.NewState)
        }
    }

    /**
     * Stops the API client first, then the audio controller.
     */
    private fun stopControllers() {
        apiClient.stop()
        audioController.stop()
    }

    // Publishes the reset event on the session's event flow.
    private fun launchResetCollector() {
        launch {
            session.eventFlow().emit(SettingDefaults.Reset)
        }
    }
}

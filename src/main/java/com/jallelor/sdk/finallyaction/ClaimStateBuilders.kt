package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.tinder.StateMachine

/** The claim graph's state-definition builders, one per state whose transition classes keep it. */
internal typealias ActiveStateBuilder =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Active>

internal typealias FinishedStateBuilder =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Finished>

internal typealias StartingStateBuilder =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Starting>

internal typealias FailedStateBuilder =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState.Failed>

/** The definition builder of any state of the claim graph, for blocks that fit every state. */
internal typealias AnyStateBuilder =
    StateMachine.GraphBuilder<SessionState, ActionBase, SideEffect>.StateDefinitionBuilder<SessionState>

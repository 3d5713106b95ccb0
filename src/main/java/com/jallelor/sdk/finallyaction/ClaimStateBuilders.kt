package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState
import com.tinder.StateMachine

/** The claim graph's state-definition builders, one per state whose transition classes keep it. */
internal typealias ActiveStateBuilder =
    StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Active>

internal typealias FinishedStateBuilder =
    StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Finished>

internal typealias StartingStateBuilder =
    StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Starting>

internal typealias FailedStateBuilder =
    StateMachine.GraphBuilder<ForState, DoState, NewState>.StateDefinitionBuilder<ForState.Failed>

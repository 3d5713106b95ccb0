package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine.GraphBuilder.StateDefinitionBuilder as c_2

/**
 * Invoking this leaves the given machine unchanged.
 */
object ElseHandlerLambda : Function1<c_2, Unit> {

    override fun invoke(stateMachine: c_2) {
        handleElse(stateMachine);
    }



    fun handleElse(stateMachine: c_2) {
        // No transitions are defined here
    }
}

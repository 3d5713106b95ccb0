/*
 * Applied to an AnyStateBuilder, registers no transitions: invoke only forwards to the empty
 * handleElse.
 */
package com.jallelor.sdk.finallyaction

import com.jallelor.sdk.finallyaction.AnyStateBuilder as c_2

internal object ElseHandlerLambda : Function1<c_2, Unit> {

    override fun invoke(stateMachine: c_2) {
        handleElse(stateMachine);
    }



    fun handleElse(stateMachine: c_2) {
        // No transitions are defined here
    }
}

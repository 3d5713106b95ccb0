/*
 * Fills a Failed state builder with its event handlers. invoke forwards to registerTransitions,
 * which pairs five ActionBase subtypes each with a factory built on that same builder, then adds
 * the shared lifecycle transitions for reset and dispose.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FailedStateBuilder as c_2
// The claiming state's factories, under the names this registrar gives them
import com.jallelor.sdk.finallyaction.CancelTransitionFactory as ForTransitionFactory
import com.jallelor.sdk.finallyaction.ErrorTransitionFactory as ByteTransitionFactory
import com.jallelor.sdk.finallyaction.ProgressTransitionFactory as TryTransitionFactory
import com.jallelor.sdk.finallyaction.SuccessTransitionFactory as ElseTransitionFactory

internal object TransitionRegistrar : Function1<c_2, Unit> {
    override fun invoke(p1: c_2) {
        TransitionRegistrar.registerTransitions(p1);
    }

    fun registerTransitions(stateMachine: c_2) {
        val elseStatementTransitionFactory = ElseTransitionFactory(stateMachine)
        // Matcher.any matches every event of the given subtype, so each factory sees only its own
        // event class.
        stateMachine.on(StateMachine.Matcher.any<ActionBase, ActionBase.ActionElse>(), elseStatementTransitionFactory)

        // ByteAction events use the local TransitionFactoryLambda, which keeps the machine in
        // Failed with the Idle side effect.
        val byteTransitionFactory = TransitionFactoryLambda(stateMachine)
        stateMachine.on(StateMachine.Matcher.any<ActionBase, ActionBase.ByteAction>(), byteTransitionFactory)

        val doForStatementTransitionFactory = ForTransitionFactory(stateMachine)
        stateMachine.on(StateMachine.Matcher.any<ActionBase, ActionBase.Canceled>(), doForStatementTransitionFactory)

        // DoIfStatement events go to the factory imported as ByteTransitionFactory, not to the
        // ByteAction handler registered above.
        val doIfStatementTransitionFactory = ByteTransitionFactory(stateMachine)
        stateMachine.on(StateMachine.Matcher.any<ActionBase, ActionBase.DoIfStatement>(), doIfStatementTransitionFactory)

        val tryStatementTransitionFactory = TryTransitionFactory(stateMachine)
        stateMachine.on(StateMachine.Matcher.any<ActionBase, ActionBase.ActionTry>(), tryStatementTransitionFactory)

        // The session lifecycle's events Failed accepts: reset, or dispose.
        stateMachine.failedLifecycleTransitions()
    }
}

package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.tinder.StateMachine.GraphBuilder.StateDefinitionBuilder as c_2

/**
 * Invoking this object registers the DoState handlers on the given machine, so it can be passed
 * wherever a configuration block taking c_2 is expected.
 */
object TransitionRegistrar : Function1<c_2, Unit> {
    override fun invoke(p1: c_2) {
        TransitionRegistrar.registerTransitions(p1);
    }

    fun registerTransitions(stateMachine: c_2) {
        val elseStatementTransitionFactory = ElseTransitionFactory(stateMachine)
        StateMachine.c_2.c.javaClass
        // Each DoState subclass is keyed by its Java class, so one registration covers every
        // instance of that subclass.
        stateMachine.b(StateMachine.c_2(FlowStates.DoState.ElseStatement::class.java, null), elseStatementTransitionFactory)

        val byteTransitionFactory = TransitionFactoryLambda(stateMachine)
        stateMachine.b(StateMachine.c_2(FlowStates.DoState.ByteAction::class.java, null), byteTransitionFactory)

        val doForStatementTransitionFactory = ForTransitionFactory(stateMachine)
        stateMachine.b(StateMachine.c_2(FlowStates.DoState.DoForStatement::class.java, null), doForStatementTransitionFactory)

        // DoIfStatement is handled by ByteTransitionFactory, so check that factory before changing
        // how if-statements move between states.
        val doIfStatementTransitionFactory = ByteTransitionFactory(stateMachine)
        stateMachine.b(StateMachine.c_2(FlowStates.DoState.DoIfStatement::class.java, null), doIfStatementTransitionFactory)

        val tryStatementTransitionFactory = TryTransitionFactory(stateMachine)
        stateMachine.b(StateMachine.c_2(FlowStates.DoState.TryStatement::class.java, null), tryStatementTransitionFactory)
    }
}

/*
 * Sets up the Finished state of the session graph. It is applied to that state's builder and,
 * through registerTransitions, attaches a handler for each event Finished accepts. A Ready event
 * leads back to Starting, while Canceled and DoIfStatement get their own handlers. The shared
 * lifecycle transitions are added last.
 */
package com.jallelor.sdk.finallyaction

import com.tinder.StateMachine
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase
import com.jallelor.sdk.finallyaction.FinishedStateBuilder as c_2
import kotlin.Unit
import kotlin.jvm.internal.Lambda

/**
 * Being an object, one shared instance holds no state and can be applied to any builder passed in.
 */
object GraphRegistrationLambda : Lambda<Unit>(1), Function1<c_2, Unit> {

    // Binds each event type to the transition that handles it.
    fun registerTransitions(graph: c_2) {
        // Matcher.any matches any event of the given class, so the event's content plays no part
        // in choosing the handler.
        graph.on(
            StateMachine.Matcher.any<ActionBase, ActionBase.Ready>(ActionBase.Ready::class.java),
            InitialTransitionLambda(graph)
        )
        graph.on(
            StateMachine.Matcher.any<ActionBase, ActionBase.Canceled>(ActionBase.Canceled::class.java),
            TryTransitionFunction(graph)
        )
        graph.on(
            StateMachine.Matcher.any<ActionBase, ActionBase.DoIfStatement>(ActionBase.DoIfStatement::class.java),
            ElseTransitionFunction(graph)
        )
        // The session lifecycle's events Finished accepts: stop, or a failure.
        graph.finishedLifecycleTransitions()
    }

    override operator fun invoke(p1: c_2) {
        registerTransitions(p1)
    }
}

package com.jallelor.sdk.finallyaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallelor.sdk.Actor;
import com.jallelor.sdk.core.CaptureResult;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.jallelor.sdk.finallyaction.StateMachineOwner.DoState;
import com.jallelor.sdk.finallyaction.StateMachineOwner.ForState;
import com.jallelor.sdk.finallyaction.StateMachineOwner.NewState;
import com.jallelor.sdk.flow.FlowStates;
import com.tinder.StateMachine;
import kotlin.Unit;
import org.junit.Test;

/**
 * Drives the engine's Tinder graphs through the transitions its own state blocks register:
 * GraphRegistrationLambda (Finished), StartingStateTransitions (Starting), DoStateSetup (Active),
 * CharStateSetup (ForDoEvent), DoStateTransitions/NewStateTransitions for the session graph, and
 * the claiming state's Progress/Success/Error/CancelTransitionFactory. The class that assembles
 * the graphs (finallyaction.FlowStates) is not in the build yet, so the test assembles them from
 * those blocks; no transition in the tree leads from Starting to Active or to claiming.
 */
public class StateMachineTransitionsTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StateMachine claimGraph(ForState initial) {
        return StateMachine.Companion.create(b -> {
            StateMachine.GraphBuilder g = (StateMachine.GraphBuilder) b;
            g.initialState(initial);
            g.state(StateMachine.Matcher.Companion.any(ForState.Finished.class), GraphRegistrationLambda.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(ForState.Starting.class), StartingStateTransitions.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(ForState.Active.class), DoStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(ForState.ForDoEvent.class), CharStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(ForState.class), d -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StateMachine sessionGraph() {
        return StateMachine.Companion.create(b -> {
            StateMachine.GraphBuilder g = (StateMachine.GraphBuilder) b;
            g.initialState(SessionStateMachine.SessionState.Paused.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionStateMachine.SessionState.Paused.class), DoStateTransitions.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionStateMachine.SessionState.class), NewStateTransitions.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StateMachine claimingGraph() {
        return StateMachine.Companion.create(b -> {
            StateMachine.GraphBuilder g = (StateMachine.GraphBuilder) b;
            g.initialState(FlowStates.State.Failed.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(FlowStates.State.Failed.class), d -> {
                StateMachine.GraphBuilder.StateDefinitionBuilder on = (StateMachine.GraphBuilder.StateDefinitionBuilder) d;
                on.on(StateMachine.Matcher.Companion.any(FlowStates.Event.Progress.class), new ProgressTransitionFactory(on));
                on.on(StateMachine.Matcher.Companion.any(FlowStates.Event.Success.class), new SuccessTransitionFactory(on));
                on.on(StateMachine.Matcher.Companion.any(FlowStates.Event.Error.class), new ErrorTransitionFactory(on));
                on.on(StateMachine.Matcher.Companion.any(FlowStates.Event.Cancel.class), new CancelTransitionFactory(on));
                return Unit.INSTANCE;
            });
            g.state(StateMachine.Matcher.Companion.any(FlowStates.State.class), d -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    /** Feeds one event; asserts the graph took a transition, the state it reached and its side effect. */
    private static void step(StateMachine machine, Object event, Object toState, Object sideEffect) {
        StateMachine.Transition<?, ?, ?> t = machine.transition(event);
        assertTrue("no transition for " + event + " in " + t.getFromState(), t instanceof StateMachine.Transition.Valid);
        assertEquals(toState, machine.getState());
        assertEquals(sideEffect, ((StateMachine.Transition.Valid<?, ?, ?>) t).getSideEffect());
    }

    @Test
    public void claimRunsFromStartThroughProgressToTheResult() {
        StateMachine restart = claimGraph(ForState.Finished.INSTANCE);
        step(restart, DoState.Ready.INSTANCE, ForState.Starting.INSTANCE, NewState.BreakAction.INSTANCE);
        step(restart, DoState.Pending.INSTANCE, ForState.Stopping.INSTANCE, NewState.ThisAction.INSTANCE);

        StateMachine claim = claimGraph(ForState.Active.INSTANCE);
        step(claim, new DoState.TryStatement(0.4), ForState.Active.INSTANCE, new NewState.Progress(0.4));
        step(claim, new DoState.TryStatement(0.9), ForState.Active.INSTANCE, new NewState.Progress(0.9));
        // An event Active does not list is refused and leaves the state as it was.
        assertTrue(claim.transition(DoState.Ready.INSTANCE) instanceof StateMachine.Transition.Invalid);
        CaptureResult result = new CaptureResult(true, null, "claim-token");
        step(claim, new DoState.ElseStatement(result), ForState.ForNewState.INSTANCE, new NewState.Case(result));

        StateMachine claiming = claimingGraph();
        step(claiming, new FlowStates.Event.Progress(0.5), FlowStates.State.Failed.INSTANCE, new FlowStates.SideEffect.Progress(0.5));
        step(claiming, new FlowStates.Event.Success(result), FlowStates.State.Next.INSTANCE, new FlowStates.SideEffect.Success(result));
        // The claim is over: a late progress event finds no transition in Next.
        assertTrue(claiming.transition(new FlowStates.Event.Progress(1.0)) instanceof StateMachine.Transition.Invalid);

        StateMachine session = sessionGraph();
        step(session, SessionStateMachine.Event.Dispose.INSTANCE,
                SessionStateMachine.SessionState.Finished.INSTANCE, SessionStateMachine.Action2.Release.INSTANCE);
        step(session, SessionStateMachine.Event.Pending.INSTANCE, SessionStateMachine.SessionState.Paused.INSTANCE, null);
        step(session, new SessionStateMachine.Event.Canceled(Actor.USER),
                SessionStateMachine.SessionState.Cancelled.INSTANCE, new SessionStateMachine.Action2.Cancel(Actor.USER));
    }

    @Test
    public void errorsAndCancelsCarryTheirCauseIntoTheSideEffect() {
        JalleLorException error = new JalleLorException("claim", "socket closed");
        StateMachine starting = claimGraph(ForState.Finished.INSTANCE);
        step(starting, DoState.Ready.INSTANCE, ForState.Starting.INSTANCE, NewState.BreakAction.INSTANCE);
        step(starting, new DoState.DoIfStatement(error), ForState.Cancelled.INSTANCE, new NewState.ClaimFailure(error));

        StateMachine claim = claimGraph(ForState.Active.INSTANCE);
        step(claim, new DoState.DoForStatement(Actor.USER), ForState.ForNewState.INSTANCE, new NewState.Do(Actor.USER));

        StateMachine claiming = claimingGraph();
        step(claiming, new FlowStates.Event.Error(error), FlowStates.State.Next.INSTANCE, new FlowStates.SideEffect.ClaimError(error));
        StateMachine canceled = claimingGraph();
        step(canceled, new FlowStates.Event.Cancel(Actor.USER), FlowStates.State.Next.INSTANCE,
                new FlowStates.SideEffect.AbortClaimAndReportCanceled(Actor.USER));

        StateMachine session = sessionGraph();
        step(session, new SessionStateMachine.Event.Failed(error),
                SessionStateMachine.SessionState.Cancelled.INSTANCE, new SessionStateMachine.Action2.Failure(error));
    }
}

package com.jallelor.sdk.finallyaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jallelor.sdk.Actor;
import com.jallelor.sdk.core.CaptureResult;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.jallelor.sdk.finallyaction.FlowStates.Action;
import com.jallelor.sdk.finallyaction.FlowStates.ActionBase;
import com.jallelor.sdk.finallyaction.FlowStates.SessionState;
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect;
import com.jallelor.sdk.model.FaceSource;
import com.tinder.StateMachine;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Drives the engine's Tinder graph through the transitions its own state blocks register:
 * GraphRegistrationLambda (Finished), StartingStateTransitions (Starting), DoStateSetup (Active),
 * CharStateSetup (ForDoEvent), TransitionRegistrar (Failed: the claiming state's
 * Progress/Success/Error/CancelTransitionFactory), and DoStateTransitions/NewStateTransitions for
 * the session's lifecycle events, the lifecycle blocks FlowStates registers for Idle, Paused,
 * Stopping and Cancelled, ElseHandlerLambda for the states without transitions. The class
 * that assembles the graph (finallyaction.FlowStates) is not in the build yet, so the test
 * assembles it from those blocks, on the graph types that stand in for FlowStates' nested ones; no
 * transition in the tree leads from Starting to Active.
 */
public class StateMachineTransitionsTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StateMachine claimGraph(SessionState initial) {
        return StateMachine.Companion.create(b -> {
            StateMachine.GraphBuilder g = (StateMachine.GraphBuilder) b;
            g.initialState(initial);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Finished.class), GraphRegistrationLambda.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Starting.class), StartingStateTransitions.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Active.class), DoStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.ForDoEvent.class), CharStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Failed.class), TransitionRegistrar.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Idle.class), IdleStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Paused.class), PausedStateTransitions.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Stopping.class), StoppingStateSetup.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Cancelled.class), CancelledStateHandler.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.class), ElseHandlerLambda.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static StateMachine sessionGraph() {
        return StateMachine.Companion.create(b -> {
            StateMachine.GraphBuilder g = (StateMachine.GraphBuilder) b;
            g.initialState(SessionState.Paused.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.Paused.class), DoStateTransitions.INSTANCE);
            g.state(StateMachine.Matcher.Companion.any(SessionState.class), NewStateTransitions.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    /** The claiming state: Failed, whose block is TransitionRegistrar. */
    private static StateMachine claimingGraph() {
        return claimGraph(SessionState.Failed.INSTANCE);
    }

    private static ActionBase.Ready ready() {
        return new ActionBase.Ready(new FaceSource(new JSONObject()));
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
        StateMachine restart = claimGraph(SessionState.Finished.INSTANCE);
        step(restart, ready(), SessionState.Starting.INSTANCE, SideEffect.BreakStep.INSTANCE);
        step(restart, Action.Pending.INSTANCE, SessionState.Stopping.INSTANCE, SideEffect.SelfStep.INSTANCE);

        StateMachine claim = claimGraph(SessionState.Active.INSTANCE);
        step(claim, new ActionBase.ActionTry(0.4), SessionState.Active.INSTANCE, new SideEffect.Progress(0.4));
        step(claim, new ActionBase.ActionTry(0.9), SessionState.Active.INSTANCE, new SideEffect.Progress(0.9));
        // An event Active does not list is refused and leaves the state as it was.
        assertTrue(claim.transition(ready()) instanceof StateMachine.Transition.Invalid);
        CaptureResult result = new CaptureResult(true, null, "claim-token");
        step(claim, new ActionBase.ActionElse(result), SessionState.ForNewState.INSTANCE, new SideEffect.Case(result));

        StateMachine claiming = claimingGraph();
        step(claiming, new ActionBase.ActionTry(0.5), SessionState.Failed.INSTANCE, new SideEffect.Progress(0.5));
        step(claiming, new ActionBase.ActionElse(result), SessionState.ForNewState.INSTANCE, new SideEffect.Case(result));
        // The claim is over: a late progress event finds no transition in ForNewState.
        assertTrue(claiming.transition(new ActionBase.ActionTry(1.0)) instanceof StateMachine.Transition.Invalid);

        StateMachine session = sessionGraph();
        step(session, Action.Dispose.INSTANCE, SessionState.Finished.INSTANCE, SideEffect.Release.INSTANCE);
        step(session, Action.Pending.INSTANCE, SessionState.Paused.INSTANCE, null);
        step(session, new Action.Canceled(Actor.USER), SessionState.Cancelled.INSTANCE, new SideEffect.Cancel(Actor.USER));
    }

    @Test
    public void theClaimRunsFromTheConnectionThroughTheSessionToItsVerdict() {
        StateMachine claim = claimGraph(SessionState.Idle.INSTANCE);
        step(claim, Action.Start.INSTANCE, SessionState.Starting.INSTANCE, SideEffect.StartSession.INSTANCE);
        // The streamer's connection sends the session start (Connected, then the client start).
        step(claim, Action.Streaming.INSTANCE, SessionState.Finished.INSTANCE, SideEffect.ResetSession.INSTANCE);
        step(claim, ready(), SessionState.Starting.INSTANCE, SideEffect.BreakStep.INSTANCE);
        step(claim, Action.Ready.INSTANCE, SessionState.Active.INSTANCE, null);
        CaptureResult result = new CaptureResult(false, "spoof", "claim-token");
        step(claim, new ActionBase.ActionElse(result), SessionState.ForNewState.INSTANCE, new SideEffect.Case(result));
    }

    @Test
    public void errorsAndCancelsCarryTheirCauseIntoTheSideEffect() {
        JalleLorException error = new JalleLorException("claim", "socket closed");
        StateMachine starting = claimGraph(SessionState.Finished.INSTANCE);
        step(starting, ready(), SessionState.Starting.INSTANCE, SideEffect.BreakStep.INSTANCE);
        step(starting, new ActionBase.DoIfStatement(error), SessionState.Cancelled.INSTANCE, new SideEffect.ClaimFailure(error));

        StateMachine claim = claimGraph(SessionState.Active.INSTANCE);
        step(claim, new ActionBase.Canceled(Actor.USER), SessionState.ForNewState.INSTANCE, new SideEffect.Do(Actor.USER));

        StateMachine claiming = claimingGraph();
        step(claiming, new ActionBase.DoIfStatement(error), SessionState.ForNewState.INSTANCE, new SideEffect.ClaimError(error));
        StateMachine canceled = claimingGraph();
        step(canceled, new ActionBase.Canceled(Actor.USER), SessionState.ForNewState.INSTANCE,
                new SideEffect.AbortClaimAndReportCanceled(Actor.USER));

        StateMachine session = sessionGraph();
        step(session, new Action.Failed(error), SessionState.Cancelled.INSTANCE, new SideEffect.Failure(error));
    }
}

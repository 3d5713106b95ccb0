/*
 * Runs the capture session as a Tinder StateMachine whose states are the Action objects Idle and
 * Active, whose inputs are Events and whose outputs are SideEffects. StateRegistrar wires each
 * event type the Idle state accepts to a small Function2 class that builds that event's transition
 * with the builder it was given. In Idle, frame and UI events leave the state unchanged and pass
 * their payload out as a side effect. An EmptyFlash moves the machine to Active once the finish
 * checker or the outcome says so.
 */
package com.jallelor.sdk.capture

import com.jallelor.sdk.analysis.CaptureOutcome
import com.jallelor.sdk.cameray.CameraFrame as CapturedFrame
import com.jallelor.sdk.frame.CountdownEvent.CaptureStateSnapshot as GpaViewState
import com.jallelor.sdk.frame.CountdownEvent.EventRecord as FlashColor
import com.tinder.StateMachine
import kotlin.Function1
import kotlin.Function2

/**
 * Shorthand for the per-state builder, typed on Action as state, Event and SideEffect; every
 * handler class keeps one to produce its TransitionTo.
 */
private typealias c_2<S> = StateMachine.GraphBuilder<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>.StateDefinitionBuilder<S>

/**
 * finishChecker and session are read only by the EmptyFlash handler; a null session counts as not
 * ready.
 */
internal class CaptureSession(
    private val finishChecker: FinishChecker,
    private val session: CaptureOutcome?,
) : BaseCaptureSession() {

  // Used as the machine's state type; both states are singleton objects, so one instance stands
  // for each state.
  internal sealed class Action {

    object Idle : Action()

    object Active : Action()
  }

  private class StateTransitionIf(private val owner: CaptureSession, private val machineBuilder: c_2<Action.Idle>) :
      Function2<Action.Idle, Event.EmptyFlash, StateMachine.Graph.State.TransitionTo<Action, SideEffect>> {

    // Moves to Active when finished or when the outcome is ready, otherwise stays put.
    fun transitionWithIf(action: Action.Idle, event: Event.EmptyFlash): StateMachine.Graph.State.TransitionTo<Action, SideEffect> {

      // Stays only when neither check passes; `!= true` treats a null session like false. Example:
      // not finished, session null, so it stays in Idle. Finished is true, so it goes to Active
      // whatever the session says.
      return if (!owner.finishChecker.isFinished() && owner.session?.isReady() != true) {

        // Keeps Idle and emits no side effect.
        with(machineBuilder) { action.dontTransition(null) }

      } else {

        // Enters Active and emits SideEffect.Idle as the side effect of the move.
        with(machineBuilder) { action.transitionTo(Action.Active, SideEffect.Idle) }
      }
    }

    override fun invoke(p1: Action.Idle, p2: Event.EmptyFlash): StateMachine.Graph.State.TransitionTo<Action, SideEffect> {

      return transitionWithIf(p1, p2)
    }

  }

  private class StateTransitionInt(private val machineBuilder: c_2<Action.Active>) :
      Function2<Action.Active, Event.FlashWithColor, StateMachine.Graph.State.TransitionTo<Action, SideEffect>> {

    fun transitionWithInt(action: Action.Active, event: Event.FlashWithColor): StateMachine.Graph.State.TransitionTo<Action, SideEffect> {
      // Keeps the current state and wraps the whole incoming event, so the listener gets the
      // colour record unchanged.
      return with(machineBuilder) { action.dontTransition(SideEffect.FlashWithColor(event)) }
    }

    override fun invoke(p1: Action.Active, p2: Event.FlashWithColor): StateMachine.Graph.State.TransitionTo<Action, SideEffect> {
      return transitionWithInt(p1, p2)
    }
  }

  private class StateTransitionNew(private val machineBuilder: c_2<Action.Idle>) : Function2<Action.Idle, Event.FrameEvent, StateMachine.Graph.State.TransitionTo<Action, SideEffect>> {

    fun transitionWithNew(action: Action.Idle, event: Event.FrameEvent) : StateMachine.Graph.State.TransitionTo<Action, SideEffect> {
      // Stays in Idle and forwards the frame as CannyFrameState.
      return with(machineBuilder) { action.dontTransition(SideEffect.CannyFrameState(event.frame)) }
    }

    override fun invoke(idle: Action.Idle, frameEvent: Event.FrameEvent): StateMachine.Graph.State.TransitionTo<Action, SideEffect> =
      transitionWithNew(idle, frameEvent)
  }

  private class StateTransitionDo(private val machineBuilder: c_2<Action.Idle>) : Function2<Action.Idle, Event.CannyUiEvent, StateMachine.Graph.State.TransitionTo<Action, SideEffect>> {

    fun transitionWithDo(action: Action.Idle, event: Event.CannyUiEvent) : StateMachine.Graph.State.TransitionTo<Action, SideEffect> {
      // Stays in Idle; the view state is forwarded as is, even when it is null.
      return with(machineBuilder) { action.dontTransition(SideEffect.SendViewState(event.gpaViewState)) }
    }

    override fun invoke(idle: Action.Idle, cannyUiEvent: Event.CannyUiEvent): StateMachine.Graph.State.TransitionTo<Action, SideEffect> =
      transitionWithDo(idle, cannyUiEvent)
  }

  // Registers the event handlers of the Idle state.
  internal inner class StateRegistrar : Function1<c_2<Action.Idle>, Unit> {

    /**
     * Handlers are matched by event class. Only the EmptyFlash handler gets the outer session,
     * because only it reads finishChecker and session.
     */
    fun configure(machineBuilder: c_2<Action.Idle>) {
      machineBuilder.on(StateMachine.Matcher.any<Event, Event.CannyUiEvent>(Event.CannyUiEvent::class.java), StateTransitionDo(machineBuilder))

      machineBuilder.on(StateMachine.Matcher.any<Event, Event.FrameEvent>(Event.FrameEvent::class.java), StateTransitionNew(machineBuilder))

      machineBuilder.on(StateMachine.Matcher.any<Event, Event.EmptyFlash>(Event.EmptyFlash::class.java), StateTransitionIf(this@CaptureSession, machineBuilder))
    }

    override fun invoke(p1: c_2<Action.Idle>) {

      return configure(p1)
    }

  }

  internal sealed class Event {

    internal data class FrameEvent(val frame: CapturedFrame) : Event()

    internal data class CannyUiEvent(val gpaViewState: GpaViewState?) : Event()

    internal data class FlashWithColor(val flashColor: FlashColor) : Event()

    /**
     * Carries no data; among the Idle handlers shown it is the only event that can leave Idle.
     */
    internal object EmptyFlash : Event()
  }

  internal sealed class SideEffect {

    object Idle : SideEffect()

    internal data class CannyFrameState(val frame: CapturedFrame) : SideEffect()

    internal data class FlashingFrameState(val frame: CapturedFrame) : SideEffect()

    internal data class FlashWithColor(val event: Event.FlashWithColor) : SideEffect()

    internal data class SendViewState(val viewState: GpaViewState?) : SideEffect()
  }

    /*
     * Flash state of the session: either idle or flashing with the colour
     * carried by the given event.
     */
    sealed class FlashState {

        object Idle : FlashState()

        /**
         * Equality and hash depend only on the wrapped event, so two instances around equal events
         * are equal.
         */
        class FlashWithColor(private val event: Event.FlashWithColor) : FlashState() {

            fun event(): Event.FlashWithColor {
                return event
            }

            override fun hashCode(): Int {
                return event.hashCode()
            }

            override fun toString(): String {
                return "FlashWithColor(event=" + event + ")"
            }

            override fun equals(other: Any?): Boolean {
                // Identity short-circuits to true; otherwise both the type and the wrapped event
                // must match.
                return if (this !== other) {
                    other is FlashWithColor && event == other.event
                } else {
                    true
                }
            }
        }

    }

    companion object
}

package com.jallelor.sdk.capture

import com.tinder.StateMachine

private typealias ActiveStateBuilder<S> = StateMachine.GraphBuilder<CaptureSession.Action, CaptureSession.Event, CaptureSession.SideEffect>.StateDefinitionBuilder<S>

// Adds the flash-colour and frame-event transitions to a state builder.
internal object TransitionRegistrar : (ActiveStateBuilder<CaptureSession.Action>) -> Unit {
    override fun invoke(builder: ActiveStateBuilder<CaptureSession.Action>) {
        builder.registerTransitions()
    }

    fun ActiveStateBuilder<CaptureSession.Action>.registerTransitions() {
        // A FlashWithColor event always enters Active, the colour going with it as the side effect.
        on<CaptureSession.Event.FlashWithColor> { event ->
            transitionTo(CaptureSession.Action.Active, CaptureSession.SideEffect.FlashWithColor(event))
        }
        // A FrameEvent in Active keeps the state unchanged and emits the frame as a
        // FlashingFrameState side effect.
        on<CaptureSession.Event.FrameEvent> { event ->
            dontTransition(CaptureSession.SideEffect.FlashingFrameState(event.frame))
        }
    }
}

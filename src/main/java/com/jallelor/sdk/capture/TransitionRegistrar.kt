package com.jallelor.sdk.capture

import com.tinder.StateMachine
import com.tinder.StateMachine.GraphBuilder.StateDefinitionBuilder as c_2

// Adds the flash-colour and frame-event transitions to a state builder.
private object TransitionRegistrar : (c_2<CaptureSession.Action, CaptureSession.Event>) -> Unit {
    override fun invoke(builder: c_2<CaptureSession.Action, CaptureSession.Event>) {
        builder.registerTransitions()
    }

    fun c_2<CaptureSession.Action, CaptureSession.Event>.registerTransitions() {
        // A FlashWithColor event always enters Active with animation on and not from rotation;
        // `!!` throws if Flash has no colour list for event.color.
        b { _, event: CaptureSession.Event.FlashWithColor ->
            StateMachine.Graph.State.a(
                CaptureSession.Action.Active.create(
                    targetColor = event.color,
                    targetColors = Flash.INSTANCE.colors[event.color]!!,
                    animate = true,
                    isFromRotation = false
                )
            )
        }
        // A FrameEvent in Active keeps the state unchanged and emits the frame as a
        // FlashingFrameState side effect.
        b { action: CaptureSession.Action.Active, event: CaptureSession.Event.FrameEvent ->
            a(action, CaptureSession.SideEffect.FlashingFrameState(event.frame))
        }
    }
}

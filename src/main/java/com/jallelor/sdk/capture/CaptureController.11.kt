package com.jallelor.sdk.capture

internal class CaptureController(
) : CaptureControllerBase() {

    companion object

    sealed class Event {
        object EmptyFlash : Event()
        /**
         * Carries one flash frame's color, progress and estimated duration.
         */
        data class FlashWithColor(val color: Int, val progress: Float, val estimatedDurationMillis: Long, val fadeOutIfNeeded: Boolean) : Event()
    }

    sealed class GPAAction {
        /**
         * toString uses the runtime subclass's simple name, so each subclass prints as "GPAAction
         * [<subclass>]".
         */
        override fun toString(): String = "GPAAction [" + javaClass.simpleName + ']'
    }
}

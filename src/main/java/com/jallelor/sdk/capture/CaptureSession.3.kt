package com.jallelor.sdk.capture

internal class CaptureSession : BaseCaptureSession() {

    companion object

    /*
     * Flash state of the session: either idle or flashing with the colour
     * carried by the given event.
     */
    sealed class FlashState {

        /**
         * A singleton, so idle states compare by identity.
         */
        object Idle : FlashState()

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

            /**
             * Two states are equal when their events are equal, matching hashCode, so a repeated
             * flash with an equal event compares equal to the current state.
             */
            override fun equals(other: Any?): Boolean {
                return if (this !== other) {
                    other is FlashWithColor && event == other.event
                } else {
                    true
                }
            }
        }

    }

}

package com.jallelor.sdk.ui

/** What the capture screen reports back to the session. */
class UiStatus {
    /** The screen's phase: waiting for the face, waiting for a tap, the countdown over. */
    enum class Phase { READY, TAP_TO_START, COUNTDOWN_COMPLETE }
}

package com.jallelor.sdk.capture

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.frame.CountdownEvent.CaptureStateSnapshot
import com.jallelor.sdk.utils.BaseCoroutineScope

abstract class BaseActionsContext : BaseCoroutineScope() {
    sealed class GPAEvent {
        /**
         * toString is shared by every subclass, so data-class events still print only their class
         * name, never their frame or snapshot contents.
         */
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAEvent [$simpleName]"
        }

        data class NewFrame(
            val frame: CameraFrame,
        ) : GPAEvent()

        data class NewCannyUI(
            val gpaViewState: CaptureStateSnapshot
        ) : GPAEvent()
    }

    /**
     * Sealed, so a when over GPAState is exhaustive with Idle and Active.
     */
    sealed class GPAState {
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAState [$simpleName]"
        }

        object Idle : GPAState()
        object Active : GPAState()
    }

    companion object
}

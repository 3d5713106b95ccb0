/*
 * Applies one capture event record to its owning controller. invoke calls invokeScoped, which
 * builds a copy with create and runs execute on that copy. execute hides the controller's blur
 * view for the record's duration and shows the record's start and end on the page sink. Each step
 * also rewrites a counter pair in a companion that all instances share, and invoke and create
 * throw when their counter comes out even.
 */
package com.jallelor.sdk.capture2

import androidx.lifecycle.Z_2
import com.jallelor.sdk.frame.CaptureEvent

internal class EventDispatchLambda(
    private var owner: CameraController,
    private var eventSource: CaptureEvent.EventRecord
) {

    fun invoke() {
        val i = previousState
        val i1 = i and 0x47
        val i2 = -(-(i or 0x47))
        val i3 = ((i1 or i2) shl 1) - (i2 xor i1)
        currentState = i3 % 128
        // The parity is taken before invokeScoped runs, so on an even value the event has already
        // been applied when the ArithmeticException is thrown.
        val i4 = i3 % 2
        val result = invokeScoped()
        if (i4 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    private fun invokeScoped() {
        previousState = (currentState + 125) % 128
        val result = create().execute()
        val i = previousState
        val i1 = i and 0x11
        currentState = Z_2.z(((i xor 0x11) or i1) shl 1, (-((i or 0x11) and i1.inv())).inv(), 1, 128)
        return result
    }

    private fun create(): EventDispatchLambda {
        // The copy is built before the parity check, so an even counter discards it and throws.
        val copy = EventDispatchLambda(owner, eventSource)
        val i1 = previousState
        val i2 = i1 and 0x6d
        val i3 = (((i1 xor 0x6d) or i2) shl 1) - ((i1 or 0x6d) and i2.inv())
        currentState = i3 % 128
        if (i3 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return copy
    }

    private fun execute() {
        val i = currentState
        val i1 = i and 1
        previousState = Z_2.z((i or 1) and i1.inv(), (i1 shl 1).inv(), 1, 128)
        val blur = CameraController.blurView(owner)
        val duration = eventSource.getDuration()
        eventSource.getStart()
        eventSource.getEnd()
        blur.hide(duration)
        CameraController.pageSink(
            owner
        ).show(
            eventSource.getStart(),
            eventSource.getEnd()
        )
        val i2 = currentState
        val i3 = i2 and 0x35
        val i4 = (i2 or 0x35) and i3.inv()
        val i5 = i3 shl 1
        previousState = ((i4 xor i5) + ((i4 and i5) shl 1)) % 128
    }

    companion object {

        private var currentState = 1
        private var previousState = 0

    }

}

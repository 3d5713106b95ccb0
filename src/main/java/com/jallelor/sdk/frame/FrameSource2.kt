package com.jallelor.sdk.frame

import android.graphics.Rect

/**
 * What the frame source tells the capture screen: where the face stands against the face path
 * ([ThisCallback]), the scale progress of the face ([UiState]) and the tracking events the debug
 * overlay and the capture phase follow ([RectEvent]). Files that name the callback
 * Peekable.ThisCallback import this class under that name.
 */
class FrameSource2 {

    enum class ThisCallback { FINISHED, HAS_TARGET, NO_TARGET, TOO_CLOSE, TOO_FAR }

    /** The face's scale factor and the smallest scale accepted. */
    data class UiState(val progress: Double, val minScale: Double)

    sealed class RectEvent {
        /** The tracked rectangles (face, left eye, right eye, nose base), in that order. */
        class RectsUpdated(
            private val left: Rect?,
            private val top: Rect?,
            private val right: Rect?,
            private val bottom: Rect?,
        ) : RectEvent() {
            fun left(): Rect? = left
            fun top(): Rect? = top
            fun right(): Rect? = right
            fun bottom(): Rect? = bottom
        }

        /** No face is tracked: the overlay has nothing to show. */
        object EmptyRectEvent : RectEvent()
        object FaceFound : RectEvent()

        /** The face is in place; done when the capture of the face path is complete. */
        class Ready(private val done: Boolean) : RectEvent() {
            fun isDone(): Boolean = done
        }

        object SupplementaryFrame : RectEvent()
    }
}

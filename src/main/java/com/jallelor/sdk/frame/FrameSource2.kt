package com.jallelor.sdk.frame

/**
 * What the frame source tells the capture screen: where the face stands against the face path
 * ([ThisCallback]) and the scale progress of the face ([UiState]). Files that name the callback
 * Peekable.ThisCallback import this class under that name.
 */
class FrameSource2 {

    enum class ThisCallback { FINISHED, HAS_TARGET, NO_TARGET, TOO_CLOSE, TOO_FAR }

    /** The face's scale factor and the smallest scale accepted. */
    data class UiState(val progress: Double, val minScale: Double)
}

package com.jallelor.sdk

/**
 * The engine's public configuration: [Options] of one capture.
 */
class JalleLor {

    /** How a capture looks: whether screenshots of it are allowed, and the filter the face is drawn with. */
    class Options {
        var enableScreenshots: Boolean = false
        var filter: Filter = Filter.LineDrawingFilter()

        sealed class Filter {
            /** The face as outlines (the sobel shader). */
            class LineDrawingFilter : Filter()

            /** The face as the camera sees it. */
            class NaturalFilter : Filter()
        }
    }
}

package app.capture

/**
 * Where the document capture stands: ready, searching for a framed document, capturing,
 * processing a capture, changing to the next step, or failed.
 */
enum class CaptureState {
    READY,
    SEARCHING,
    CAPTURING,
    PROCESSING,
    STEP_CHANGE,
    FAILED
}

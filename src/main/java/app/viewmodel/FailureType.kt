package app.viewmodel

/** Why the server refused a capture: the document was not framed, or it was the wrong document. */
enum class FailureType {
    FRAMING_FAILURE,
    TYPIFICATION_FAILURE,
    QUALITY_FAILURE
}

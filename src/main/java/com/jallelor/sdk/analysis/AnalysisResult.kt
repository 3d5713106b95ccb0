package com.jallelor.sdk.analysis

/** What a frame's analysis tells the user: the face checks, then the face-path states of the guide. */
enum class AnalysisResult {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    READY,
    FACE_PATH,
    END_FACE_PATH,
    NO_FACE_PATH,
    TOO_CLOSE_FACE_PATH,
    TOO_FAR_FACE_PATH
}

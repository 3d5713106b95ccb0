package com.jallelor.sdk.frame

/** How a streamed video frame was encoded: a self-contained key frame or a delta on the frames before it. */
enum class FrameType {
    KEY_FRAME,
    DELTA_FRAME
}

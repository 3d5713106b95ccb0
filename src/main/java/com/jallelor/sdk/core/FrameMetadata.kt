package com.jallelor.sdk.core

/** The encoder that produced an uploaded video chunk, sent with each frame so the server can decode it. */
enum class FrameMetadata {
    HARDWARE,
    SOFTWARE,
    JPEG
}
